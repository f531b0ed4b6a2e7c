/*
 * Role of a module; ModuleConc compiles syntax roles by module name and all other roles by slice.
 */
package structure.abs;

import structure.AbsNode;

public abstract class RoleAbs extends AbsNode{

}
