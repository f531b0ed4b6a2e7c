/*
 * Production element that names a non-terminal; its class name is content_var, so Expr with var 1
 * gives Expr_1, and compile does nothing.
 */
package structure.conc;

import structure.abs.ProdContentAbs;

public class NonTerminalConc extends ProdContentAbs{
	
	public NonTerminalConc(String var, String nonTerm, String type, String semType){
		super(var, nonTerm, type, semType);
	}
	
	public NonTerminalConc(String nonTerm, String type, String semType){
		super(nonTerm, type, semType);
	}
	
	public String getNonTerm(){
		return getContent();
	}
	
	public String getClassName(){
		return content+"_"+var;
	}

	@Override
	public void compile(String cont) {
		
	}
	
}
