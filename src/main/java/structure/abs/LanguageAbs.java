/*
 * Empty abstract marker type over AbsNode; it declares no members.
 */
package structure.abs;

import structure.AbsNode;

public abstract class LanguageAbs extends AbsNode{

	
}
