/*
 * Top-level unit type; FileConc compiles only those that are LanguageConc.
 */
package structure.abs;

import structure.AbsNode;

public abstract class MainUnitAbs extends AbsNode{	
	
}
