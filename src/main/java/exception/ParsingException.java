/*
 * Abstract base for parsing-phase errors; its printHeader writes a parsing-phase banner to
 * standard error.
 */
package exception;

public abstract class ParsingException extends NeverLangException{

	private static final long serialVersionUID = 1L;
	
	
	protected void printHeader(){
		System.err.println(" ERROR  in Parsing Phase");
	}


}
