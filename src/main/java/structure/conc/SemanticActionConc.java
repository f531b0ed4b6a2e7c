/*
 * Binds one semantic block to the name of a production entry; compiling passes the slice and that
 * name to the block, which passes them on to its parts.
 */
package structure.conc;

import structure.abs.SemanticActionAbs;

public class SemanticActionConc extends SemanticActionAbs {
	protected String var;
	protected SemanticBlockConc content;
	public String getVar(){
		return var;
	}
	public SemanticBlockConc getContent(){
		return content;
	}
	public SemanticActionConc(String var, SemanticBlockConc content){
		this.var = var;
		this.content = content;
	}
	@Override
	public void compile(String slice) {
		content.compile(slice, var);
	}
}
