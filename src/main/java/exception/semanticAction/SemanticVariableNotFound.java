/*
 * Compiling error for a variable used in a slice that does not define it; printError prints both
 * names without a header.
 */
package exception.semanticAction;

public class SemanticVariableNotFound extends SemanticActionException{
	private String var;
	private String slice;
	public SemanticVariableNotFound(String var, String slice){
		this.var = var;
		this.slice = slice;
	}
	@Override
	public void printError() {
		System.err.println("ERROR the var"+var+" is not defined in slice "+slice);

	}

}
