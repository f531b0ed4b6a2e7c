/*
 * Reports a declaration structure that was added twice; printError names the structure's runtime
 * class and its getName value, and does not exit.
 */
package exception.parsing;

import exception.ParsingException;

import structure.abs.InitDeclContentAbs;

public class DuplicateStructureException extends ParsingException{
	
	private static final long serialVersionUID = 1L;
	private InitDeclContentAbs structure;

	public DuplicateStructureException(InitDeclContentAbs structure){
		this.structure = structure;
	}

	@Override
	public void printError() {
		printHeader();
		System.err.println("Error duplicate structure of type "+structure.getClass().getName()+" named "+structure.getName());
	}

}
