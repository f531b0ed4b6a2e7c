/*
 * Init block holding one semantic block; compile records the slice and then compiles the block for
 * that slice.
 */
package structure.conc;

import structure.AbsNode;

public class InitConc extends AbsNode{

	private SemanticBlockConc content;
	private String slice;

	public void setSlice(String slice){
		this.slice = slice;
	}

	public String getSlice(){
		return this.slice;
	}

	
	public InitConc(SemanticBlockConc content){
		this.content = content; 
	}

	@Override
	public void compile(String slice){
		this.setSlice(slice);
		this.content.compile(slice);
	}

	public SemanticBlockConc getContent(){
		return this.content;
	}
}
