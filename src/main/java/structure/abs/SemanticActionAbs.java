/*
 * Empty abstract marker over AbsNode; it declares no members.
 */
package structure.abs;

import structure.AbsNode;

public abstract class SemanticActionAbs extends AbsNode{
	
}
