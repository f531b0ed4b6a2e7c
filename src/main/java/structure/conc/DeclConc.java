/*
 * Holds a declaration list and compiles each InitDeclContentAbs item, such as field, method and
 * import declarations, against the slice passed in; other items are skipped. The slice and head
 * fields are only stored and read back here.
 */
package structure.conc;

import java.util.ArrayList;

import structure.AbsNode;
import structure.abs.InitDeclContentAbs;

import xtc.util.Pair;

public class DeclConc extends AbsNode {
	
	private ArrayList<Object> content; 
	private ProductionConc head;
	private String slice;
	
	public void setSlice(String slice){
		this.slice = slice;
	}
	
	public String getSlice(){
		return this.slice;
	}
	
	public void setHead(ProductionConc head){
		this.head= head;
	}
	
	public ProductionConc getHead(){
		return this.head;
	}


	@Override
	public void compile(String slice) {
		for(Object ob : content){
			if(ob instanceof InitDeclContentAbs){
				((InitDeclContentAbs)ob).compile(slice);
			}
		}
		
	}


	public DeclConc(Pair<Object> content){
		this.content = (ArrayList<Object>)content.list();
	}
}
