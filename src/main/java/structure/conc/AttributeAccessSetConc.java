package structure.conc;

import compiler.NeverlangC;

import exception.semanticAction.SemanticActionException;

import java.util.LinkedList;

import structure.abs.AttributeAccess;
import structure.abs.SemanticContentAbs;
import structure.abs.SpecialContentVarAbs;

import xtc.util.Pair;

public class AttributeAccessSetConc extends AttributeAccess{
	
	protected Pair<Object> content;
	protected LinkedList<AttributeAccessGetConc> getCont;
	
	/**
	 * Leaves content and getCont null, so translate and checkInheritance need the three-argument
	 * constructor.
	 */
	public AttributeAccessSetConc(SpecialVariableConc var, String attr) {
		super(var, attr);
	}
	
	public AttributeAccessSetConc(SpecialVariableConc var, String attr, Pair<Object> content){
		super(var, attr);
		// The attribute name is registered globally as soon as the node is built.
		NeverlangC.attributeArchive.addAttribute(attr);
		this.content = content;
		getCont = new LinkedList<>();
		// Collects getter reads so checkInheritance can tell whether the value depends on other
		// attributes.
		for(Object o : content){
			if(o instanceof AttributeAccessGetConc){
				getCont.add((AttributeAccessGetConc)o);
			}		
		}
	}

	@Override
	public String translate(String roleType) {
		String result = "";
		result += var.translate(roleType);
		result += ".set"+attr+"(";
		// Strings are copied as written; getters, variables, fields and methods are translated
		// with the same role type.
		for(Object o : content){
			if(o instanceof String){
				result += o;
			}if(o instanceof AttributeAccessGetConc){
				result +=((AttributeAccessGetConc)o).translate(roleType);
			}
			if(o instanceof SpecialContentVarAbs){
				result +=((SpecialContentVarAbs)o).translate(roleType);
			}
		}
		// Closes the call and ends the statement, e.g. <variable>.setValue(1);
		result+=");";
		return result;
	}
	// false only when the target is the head and the value reads other attributes
	public boolean checkInheritance(String head){
		if(!var.getVar().equals(head)){
			return true;
		}
		if(getCont.isEmpty()){
			return true;
		}
		else{
			return false;
		}
		
	}

	@Override
	public void checkCorrect(String slice) throws SemanticActionException{
	}

	@Override
	public void compile(String slice, String action) {
		// The items of the right-hand side are compiled with the same slice and action.
		for(Object o : content){
			if(o instanceof SemanticContentAbs)
				((SemanticContentAbs)o).compile(slice, action);
		}
	}

}
