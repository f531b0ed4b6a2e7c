/*
 * Translates a method reference inside a semantic action. The lookup order is slice-local methods,
 * then an endemic owner, then language-local methods, and otherwise a member of classInst.
 */
package structure.conc;

import compiler.NeverlangC;

import exception.semanticAction.SemanticActionException;

import structure.abs.SpecialContentVarAbs;

public class SpecialMethodConc extends SpecialContentVarAbs {
	private String var;
	public SpecialMethodConc(String var){
		this.var = var;
	}
	public String getVar(){
		return var;
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
		this.slice = slice;
	}
	@Override
	public String translate(String roleType) {
		String result = "";
		if( NeverlangC.structureArchive.isLocalMethod(slice,var)){
			result += "Local."+var;
			return result;
		}
		String endemic = NeverlangC.structureArchive.isEndemicMethod(var);
		if (!endemic.equals("")){
			result += endemic+"."+var;
			return result;
		}
		if( NeverlangC.structureArchive.isLocalMethod("language",var)){
			result += "AstNode."+var;
			return result;
		}
		return "classInst."+var;
	}

}
