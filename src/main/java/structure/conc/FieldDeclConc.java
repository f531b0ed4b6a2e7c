/*
 * Field declaration with a name, a type and initial value parts; compile registers it with the
 * structure archive, and valueTranslate rebuilds the value as Java text.
 */
package structure.conc;

import compiler.NeverlangC;

import java.util.ArrayList;

import structure.abs.InitDeclContentAbs;

import xtc.util.Pair;

public class FieldDeclConc  extends InitDeclContentAbs{
	
	private String name;
	private String type;
	
	private ArrayList<Object> value;
	private boolean global;
	
	public FieldDeclConc(String name, String type, Pair<Object> value, boolean global) {
		this.name = name;
		this.type = type;
		this.value = (ArrayList<Object>)value.list();
		this.global = global;
	}

	@Override
	public void compile(String slice){
		// A global field is registered for the whole language instead of the slice passed in.
		if(global){
			slice = "language";
		}
		NeverlangC.structureArchive.addStructure(this, slice);
	}

	@Override
	public String getName() {
		return this.name;
	}
	public String getType(){
		return this.type;
	}
	
	/**
	 * Appends strings and characters as written and translates getters and special variables with
	 * an empty role type; any other part is reported on standard error and left out of the result.
	 */
	public String valueTranslate(){
		String result = "";
		for(Object ob : value){
			if(ob instanceof String){
				result+=ob;
			}
			else if (ob instanceof Character){
				result+=ob;
			}
			else if(ob instanceof AttributeAccessGetConc){
				result+=((AttributeAccessGetConc) ob).translate("");
			}
			else if(ob instanceof SpecialVariableConc){
				result+=((SpecialVariableConc) ob).translate("");
			}
			else{
				System.err.println("Errore oggetto in fieldDecl"+this.getName()+" non riconosciuto "+ob.getClass().getName());
			}
		}
		return result;
	}

}
