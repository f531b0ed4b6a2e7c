/*
 * Method declaration with a return type, a name, parameters and a body. compile registers it with
 * the structure archive under its slice, or under "language" when global, and getSignature adds
 * the parameter types to the name.
 */
package structure.conc;

import compiler.NeverlangC;

import java.util.ArrayList;

import structure.abs.InitDeclContentAbs;

import xtc.util.Pair;

public class MethodDeclConc extends InitDeclContentAbs{

	private String retType;
	private String name;
	private boolean global;
	private ArrayList<FieldConc> args;
	private SemanticBlockConc body;
	
	public MethodDeclConc(String retType, String name, Pair<FieldConc> args, SemanticBlockConc body, boolean global){
		this.retType=retType;
		this.name=name;
		this.args = (ArrayList<FieldConc>)args.list();
		this.body=body;
		this.global=global;
	}
	
	public String getRetType(){
		return this.retType;
	}

	@Override
	public String getName(){
		return name;
	}
	
	public SemanticBlockConc getBody()
	{
		return this.body;
	}
	
	/**
	 * Parameter types joined with no separator, so (int a, String b) gives intString.
	 */
	public String getArgsSignature()
	{
		String result = "";
		for(FieldConc field : getArgs())
		{
			result+=field.getType();
		}
		return result;
	}

	public ArrayList<FieldConc> getArgs()
	{
		return this.args;
	}
	
	public void compile(String slice){
		if(global){
			slice = "language";
		}
		NeverlangC.structureArchive.addStructure(this, slice);
	}
	@Override
	public String getSignature(){
		return getName()+" "+getArgsSignature();
	}
	
	/**
	 * Comma-separated "type name" pairs with no space after each comma, so int a,String b; empty
	 * when there are no parameters.
	 */
	public  String getLongSignature(){
		String result = "";
		for(int i=0; i<args.size(); i++){
			if(i!=0)
				result+=",";
			result+=args.get(i).getType();
			result+=" "+args.get(i).getName();
		}
		return result;
	}
}
