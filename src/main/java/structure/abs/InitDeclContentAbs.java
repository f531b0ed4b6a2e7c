/*
 * Declaration node whose signature defaults to its name; MethodDeclConc overrides this.
 */
package structure.abs;

import structure.AbsNode;

public abstract class InitDeclContentAbs extends AbsNode{
	public String getSignature(){
		return getName();
	}
}
