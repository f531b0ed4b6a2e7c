/*
 * Collects the distinct attribute names declared for evaluation, seeded with "value"; "eval" is
 * skipped without effect and "exec" is refused with InvalidAttributeException.
 */
package compiler.archive;

import exception.semanticAction.InvalidAttributeException;

import java.util.HashSet;

public class AttributeArchive {
	
	private final String EVAL_ATTR = "eval";
	private final String VALUE_ATTR = "value";
	private final String EXEC_ATTR = "exec";
	
	private HashSet<String> attributeList;
	
	public AttributeArchive() {
			attributeList = new HashSet<String>();
			attributeList.add(VALUE_ATTR);
	}
	
	public void addAttribute(String attr) {
		if (EXEC_ATTR.equals(attr)) {
			throw new InvalidAttributeException(attr);
		}
		else if (EVAL_ATTR.equals(attr)) {
			return;
		}
		attributeList.add(attr);
	}
	
	public String[] getAttr() {
		// The array order follows HashSet iteration, not the order of insertion.
		return attributeList.toArray(new String[attributeList.size()]);
	}

}
