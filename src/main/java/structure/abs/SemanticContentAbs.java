/*
 * Semantic action content that is checked against a slice and translated to Java for a role type;
 * compile only runs checkCorrect.
 */
package structure.abs;

import exception.semanticAction.SemanticActionException;

import structure.AbsNode;

public abstract class SemanticContentAbs extends AbsNode{

	public abstract void checkCorrect(String slice) throws SemanticActionException;

	public abstract String translate(String roleType);
	
	public void compile(String slice){
		checkCorrect(slice);
	}
	
	/**
	 * Ignores the second argument and only checks the slice.
	 */
	public void compile(String slice, String var){
		compile(slice);
	}


}
