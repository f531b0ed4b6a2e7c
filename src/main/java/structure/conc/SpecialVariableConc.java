/*
 * Refers to a production entry by name and translates it to its getter on classInst, for example
 * classInst.getf1() for entry 1.
 */
package structure.conc;

import compiler.NeverlangC;

import exception.semanticAction.SemanticActionException;
import exception.semanticAction.SemanticVariableNotFound;

import structure.abs.SpecialContentVarAbs;

public class SpecialVariableConc extends SpecialContentVarAbs {
	private String var;
	public SpecialVariableConc(String var){
		this.var = var;
	}
	public String getVar(){
		return var;
	}
	@Override
	public String translate(String roleType) {
		return "classInst.getf"+getVar()+"()";
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
		this.slice = slice;
		// Needs the slice's anchor syntax role and its generated names, so the slice must be
		// registered and anchored first; an unknown name throws.
		if (!NeverlangC.sliceArchive.getSliceByInName(slice).getAnchor().containsVar(var))
			throw new SemanticVariableNotFound(var,slice);
	}
}
