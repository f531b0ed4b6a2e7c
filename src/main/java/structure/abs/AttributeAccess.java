/*
 * Semantic content that reads or writes attribute attr of a special variable; subclasses render it
 * as Java through translate(roleType).
 */
package structure.abs;

import structure.conc.SpecialVariableConc;

public abstract class AttributeAccess extends SemanticContentAbs {
	
	protected SpecialVariableConc var;
	protected String attr;
	
	public AttributeAccess(SpecialVariableConc var, String attr){
		this.attr = attr;
		this.var = var;
	}
	
	public abstract String translate(String roleType);
}
