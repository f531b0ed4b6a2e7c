/*
 * Reports a module name that was defined more than once, then ends the process.
 */
package exception.parsing;

import exception.ParsingException;

public class DuplicateModuleException extends ParsingException{
	
	private static final long serialVersionUID = 1L;
	private String mod;

	public DuplicateModuleException(String mod){
		this.mod = mod;
	}

	@Override
	public void printError() {
		printHeader();
		System.err.println("The module "+mod+" has already been defined twice");
		// Exits with status 1, so no code after printError runs.
		System.exit(1);
	}

}
