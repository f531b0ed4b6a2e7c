/*
 * Translates a field reference inside a semantic action into target code. The slice and the
 * action's entry name are recorded at compile time. Translate then resolves the name in a fixed
 * order of precedence: slice-local, endemic owner, language-local, and finally fields on
 * classInst.
 */
package structure.conc;

import compiler.NeverlangC;

import exception.semanticAction.SemanticActionException;

import structure.abs.SpecialContentVarAbs;

public class SpecialFieldConc extends SpecialContentVarAbs {
	private String var;
	private String action;
	private final String SUSPEND = "suspend";
	private final String RESUME = "resume";
	private final String REPEAT = "do";
	
	public SpecialFieldConc(String var){
		this.var = var;
	}
	public String getVar(){
		return var;
	}
	@Override
	public String translate(String roleType) {
		String result = "";

		// A field local to this slice shadows an endemic or language field of the same name.
		if( NeverlangC.structureArchive.isLocalField(slice,var)){
			result += "Local."+var;
			return result;
		}
		String endemic = NeverlangC.structureArchive.isEndemicField(var);
		if (!endemic.equals("")){
			result += endemic+"."+var;
			return result;
		}
		if( NeverlangC.structureArchive.isLocalField("language",var)){
			result += "AstNode."+var;
			return result;
		}
		// Reached only when no lookup matched; with entry name 2 this gives
		// classInst.getf2().suspend().
		if(var.equals(SUSPEND))
			return "classInst.getf"+action+"()."+var+"()";
		return "classInst."+var;
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
		this.slice = slice;
	}
	/**
	 * The action here is the entry name passed down by the enclosing semantic action, which the
	 * suspend case uses.
	 */
	@Override
	public void compile(String slice, String action) throws SemanticActionException {
		this.slice = slice;
		this.action = action;
	}
}
