/*
 * Element of a production body that holds grammar content, an optional binding variable, a type
 * and a semantic type; getVarRats gives the binding name that ProductionConc.translate uses.
 */
package structure.abs;

import structure.AbsNode;

public abstract class ProdContentAbs extends AbsNode{
	
	protected String var;
	protected String type;
	protected String content;
	protected String semType;
	
	public ProdContentAbs(String var, String content, String type, String semType){
		this.type = type;
		this.var = var;
		this.content = content;
		this.semType = semType;
	}
	
	public ProdContentAbs(String content, String type, String semType){
		this.type = type;
		this.var = null;
		this.content = content;
		this.semType = semType;
	}
	
	public String getVar(){
		return var;
	}
	
	/**
	 * A null var throws here; "void" and "nouse" drop the value, and any other var x becomes fx,
	 * so 1 gives f1.
	 */
	public String getVarRats(){
		if(var.equals("void") || var.equals("nouse")){
			return "void";
		}
		else{
			return "f"+var;
		}
	}
	
	public void setVar(String var){
		this.var = var;
	}
	
	public String getContent(){
		return content;
	}
	
	public void compile(){
		
	}




	public String getType() {
		return type;
	}

	public String getSemType() {
		return semType;
	}
}
