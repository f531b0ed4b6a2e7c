package structure.conc;

import structure.AbsNode;

/**
 * One parameter of a decl method: its type and its name.
 */
public class FieldConc extends AbsNode {

	private String type;
	private String name;

	public FieldConc(String type, String name){
		this.type = type;
		this.name = name;
	}

	public String getType(){
		return type;
	}

	@Override
	public String getName(){
		return name;
	}

	@Override
	public void compile(String slice) {
	}
}
