/*
 * Compiling error for an attribute that a semantic action cannot use; printError writes only the
 * message and never calls printHeader.
 */
package exception.semanticAction;

public class InvalidAttributeException extends SemanticActionException{
	private static final long serialVersionUID = 18L;
	private String attribute;

	public InvalidAttributeException(String attr){
		attribute = attr;
	}

	@Override
	public void printError() {
		System.err.println("Invalid attribute "+attribute+" in semantic action");
	}
}
