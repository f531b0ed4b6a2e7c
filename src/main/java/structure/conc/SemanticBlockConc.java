/*
 * Holds a semantic action body as a mixed list of raw text and semantic nodes. Compile passes the
 * slice and entry name to each node. Translation then concatenates the pieces into target code,
 * either inside braces or without them.
 */
package structure.conc;

import compiler.NeverlangC;

import exception.semanticAction.SemanticActionException;

import java.util.ArrayList;

import structure.abs.SemanticContentAbs;

import xtc.util.Pair;

public class SemanticBlockConc extends SemanticContentAbs {
	public ArrayList<Object> content;
	public ArrayList<SemanticBlockConc> blockcontent;
	public SemanticBlockConc(Pair<Object> content){
		this.content = (ArrayList<Object>) content.list();
	}

	/**
	 * Strings are copied verbatim and nodes add their own translation. Any other type is reported,
	 * the compiler error flag is set, and translation continues without that item.
	 */
	private String contentTranslate(ArrayList<Object> content, String roleType){
		String result = "";
		for(Object o : content)
		{
			if(o instanceof String)
				result += o;
			else if (o instanceof SemanticContentAbs) {
				result += ((SemanticContentAbs) o).translate(roleType);
			}
			else{
				System.err.println("In semanticBlockConc type \""+o.getClass().getName()+"\" unknown");
				NeverlangC.setError();
			}
		}
		return result;
	}
	@Override
	public String translate(String roleType){
		// For the pieces "x = ", a special variable named a, and ";", this yields {x =
		// classInst.getfa();}.
		String result = "{";
		result += contentTranslate(content, roleType);
		result +=  "}";
		return result;
	}
	public String translateNoBr(String roleType){
		String result = "";
		result += contentTranslate(content, roleType);
		return result;
	}
	@Override
	public void checkCorrect(String slice) throws SemanticActionException {
		
	}
	@Override
	public void compile(String slice, String var) {
		checkCorrect(slice);
		// Raw text pieces need no compile step; only nodes receive the slice and entry name.
		for(Object o : content)
		{
			if(o instanceof SemanticContentAbs)
				((SemanticContentAbs)o).compile(slice, var);
		}
	}
}
