/*
 * Reads an attribute: translate appends .get plus attr and () to the variable's translation, so
 * attr value on X gives X.getvalue(); checkCorrect accepts every slice.
 */
package structure.conc;

import exception.semanticAction.SemanticActionException;

import structure.abs.AttributeAccess;

public class AttributeAccessGetConc extends AttributeAccess{

	public AttributeAccessGetConc(SpecialVariableConc var, String attr) {
		super(var, attr);
	}

	@Override
	public String translate(String roleType) {
		String result = "";
		result += var.translate(roleType);
		result += ".get"+attr+"()";
		return result;
	}

	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
	}

}
