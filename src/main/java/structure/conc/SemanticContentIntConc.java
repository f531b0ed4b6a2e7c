/*
 * Holds a list of semantic blocks taken from a parser pair; compiling it does nothing.
 */
package structure.conc;

import java.util.ArrayList;

import structure.AbsNode;

import xtc.util.Pair;

public class SemanticContentIntConc extends AbsNode {
	ArrayList<SemanticBlockConc> content;
	public SemanticContentIntConc(Pair<SemanticBlockConc> content){
		this.content = (ArrayList<SemanticBlockConc>) content.list();
	}
	@Override
	public void compile(String cont) {
	}
}
