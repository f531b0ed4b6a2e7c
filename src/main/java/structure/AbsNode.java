/*
 * Root syntax tree node type; each node compiles itself for a given slice name.
 */
package structure;

import xtc.tree.Node;

public abstract class AbsNode extends Node {

    public static int indentation = 0;
	
	public abstract void compile(String slice);
}
