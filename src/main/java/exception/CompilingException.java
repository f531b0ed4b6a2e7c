/*
 * Abstract base for compiling-phase errors; its printHeader writes a compiling-phase banner to
 * standard error.
 */
package exception;

public abstract class CompilingException extends NeverLangException{

	private static final long serialVersionUID = 1L;
	
	@Override
	public abstract void printError();
	
	protected void printHeader(){
		System.err.println("ERROR in Compiling Phase");
	}


}
