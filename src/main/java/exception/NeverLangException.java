/*
 * Unchecked base exception; each subclass prints its own header and error text.
 */
package exception;

public abstract class NeverLangException extends RuntimeException{

	public abstract void printError();
	
	protected abstract void printHeader();

}
