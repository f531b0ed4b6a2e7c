/*
 * Empty abstract marker over AbsNode; ModuleConc extends MainUnitAbs instead.
 */
package structure.abs;

import structure.AbsNode;

public abstract class ModuleAbs extends AbsNode{

	
}
