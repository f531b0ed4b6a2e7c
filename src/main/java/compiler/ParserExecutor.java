/*
 * Parses each named source file from its start with NeverlangParser and collects the FileConc
 * roots in an array whose slots line up with the input paths. Failures are printed to standard
 * error and mostly flagged on NeverlangC through setError rather than thrown, so the caller sees
 * them as null slots.
 */
package compiler;

import exception.NeverLangException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import parser.NeverlangParser;

import structure.conc.FileConc;

import xtc.parser.ParseError;
import xtc.parser.Result;
import xtc.parser.SemanticValue;

public class ParserExecutor {
	
	public ParserExecutor() {}
	
	public FileConc[] parse(String[] args) {
		// A slot stays null when its file cannot be opened or parsed, or when the parsed value is
		// not a FileConc; main treats any null slot as a grammar error and exits.
		FileConc[] result = new FileConc[args.length];
		for(int i = 0; i < args.length; i++) {
			Reader in = null;
			try {
				in = new BufferedReader(new FileReader(args[i]));
				File input = new File(args[i]);
				NeverlangParser p = new NeverlangParser(in, args[i], (int)input.length());
				Result r = p.pFileCon(0);
				if (r.hasValue()) {
	        	    SemanticValue v = (SemanticValue)r;
	        	    if (v.value instanceof FileConc) {
	        	    	FileConc x = (FileConc) v.value;
	        	    	result[i] = x;
	        	    }
				} else {
					ParseError err = (ParseError)r;
			      	// An index of -1 means the error has no position in the input, so only a bare
			      	// message is printed.
			      	if (-1 == err.index) {
			        	System.err.println("  Parse error");
			        	NeverlangC.setError();
			      	} else {
			        	System.err.println("  " + p.location(err.index) + ": " +
	                        	err.msg);
			        	NeverlangC.setError();
			      	}
				}
			} catch (Throwable e) {
		      	while (null != e.getCause()) e = e.getCause();
		      	// An error in the definition, such as a duplicate module, prints its own message.
		      	if (e instanceof NeverLangException) {
		      		((NeverLangException) e).printError();
		      		NeverlangC.setError();
		      	} else
		      		e.printStackTrace();
			} finally {		    
		      	// If the FileReader constructor threw, in is still null and the exception raised
		      	// by close is swallowed here.
		      	try {in.close();} catch (Throwable t) { /*ignored*/}
			}
		}
		return result;
	}
}
