/*
 * Plain text inside a semantic action that translates to itself whatever the role; checking only
 * records the slice.
 */
package structure.conc;

import exception.semanticAction.SemanticActionException;

import structure.abs.SemanticContentAbs;

public class SemanticOtherContentConc extends SemanticContentAbs {
	private String content;
	private String slice;
	public SemanticOtherContentConc(String content){
		this.content = content;
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
		this.slice = slice;
	}
	@Override
	public String translate(String roleType) {	
		return content;
	}
	
}
