/*
 * Turns a one-letter command on a production entry into a target call. It supports skip reset and
 * role-specific visiting.
 */
package structure.conc;

import exception.semanticAction.SemanticActionException;

import structure.abs.SpecialContentVarAbs;

public class SpecialVariableCommandConc extends SpecialContentVarAbs {
	public char command;
	public String var;
	public SpecialVariableCommandConc(String var, Character command){
		this.var = var;
		this.command = command;
	}
	public String getVar(){
		return var;
	}
	public char getCommand(){
		return command;
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
		
	}
	@Override
	public String translate(String roleType) {
		String result = "";
		// With entry 1 and role eval, 'v' gives classInst.evalvisitf1(); any letter other than 's'
		// or 'v' gives an empty string.
		switch (command){
		case('s'):
			result = "classInst.getf"+var+"().setSkip(false);";
			break;
		case('v'):
			result = "classInst."+roleType+"visitf"+var+"();";
			break;
		}
		return result;
	}
	
}
