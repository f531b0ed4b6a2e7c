package compiler;

import backEnd.JavaBE;
import backEnd.RatsBE;

import compiler.archive.AttributeArchive;
import compiler.archive.ModuleArchive;
import compiler.archive.RolesArchive;
import compiler.archive.SliceArchive;
import compiler.archive.StructureArchive;

import exception.NeverLangException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import structure.conc.FileConc;
import structure.conc.LanguageConc;

/**
 * Main class of language. Starts and maintains general compilation status.
 */
public class NeverlangC {
	/**
	 * Backend methods for generate string parser
	 */
	public static RatsBE synthEnd;
	
	/**
	 * Backend methods for generate eval/struct classes.
	 */
	public static JavaBE evalEnd;
	
	/**
	 * The single language construct declared.
	 */
	private static LanguageConc language;

	/**
	 * Resource path, taken from the first command-line argument.
	 */
	public static String resPath = "";
	
	public static String resDirName = ""; 
	
	/**
	 * List of all slices declared.
	 */
	public static SliceArchive sliceArchive = new SliceArchive();
	
	/**
	 * List of all modules declared.
	 */
	public static ModuleArchive moduleArchive = new ModuleArchive();
	
	/**
	 * List of all structures (fields & methods)
	 */
	public static StructureArchive structureArchive = new StructureArchive();
	
	/**
	 * List of all roles
	 */
	public static RolesArchive roleArchive = new RolesArchive();
	
	/**
	 * List of all eval attributes
	 */
	public static AttributeArchive attributeArchive = new AttributeArchive();
	
	public static final String nonTermClassSuffix = "";
	/**
	 * Maps each non-terminal head to the modules that define it, in the order they were added. A
	 * head defined by several modules keeps every entry, duplicates included.
	 */
	private static HashMap<String, ArrayList<String>> nonTerminalDef = new HashMap<String, ArrayList<String>>();
	public static HashSet<String> symbolSet = new HashSet<String>();
	public static HashSet<String> keywordSet = new HashSet<String>();
	/**
	 * Only setError changes this, and nothing sets it back to true. Once cleared, main exits with
	 * status 1 before generating any code.
	 */
	private static boolean success = true;
	private static String destDir ="";
	
	public static void setError() {
		success = false;
	}
	
	/**
	 * The order comes from HashMap iteration, not declaration order, so heads are generated in an
	 * unspecified order.
	 */
	public static String[] getNonTerminalDef() {
		return nonTerminalDef.keySet().toArray(new String[nonTerminalDef.size()]);
	}
	
	public static void addNonTerminalHead(String nonTermHead, String mod) {
		if (nonTerminalDef.containsKey(nonTermHead)) {
			nonTerminalDef.get(nonTermHead).add(mod);
		}
		else {
			nonTerminalDef.put(nonTermHead, new ArrayList<String>());
			nonTerminalDef.get(nonTermHead).add(mod);
		}
	}
	
	/**
	 * Returns null for a non-terminal that no module has declared.
	 */
	public static ArrayList<String> getNonTerminalMods(String nonTerm) {
		return nonTerminalDef.get(nonTerm);
	}
	
	/**
	 * The first language construct is kept. A later one is reported and flags the error, but does
	 * not replace it.
	 */
	public static void addLanguage(LanguageConc l) {
		if(language == null) {
			language = l;
		} else{
			System.err.println("There can be ONLY ONE language construct; language \"" +
				l.getName() + "\" is trying to overwrite language \"" +
				language.getName());
			setError();
		}	
	}
	
	public static LanguageConc getLanguage() {
		return language;
	}
	
	/**
	 * Main NeverLang compiler method
	 * @param args:	resource path, destination directory, then the files to compile
	 */
	public static void main(String args[]) {
		ParserExecutor p = new ParserExecutor();
		// At least two arguments are required. With exactly two, the file list is empty and
		// nothing is compiled.
		resPath = args[0];
		destDir = args[1];
		String[] files = new String[args.length - 2];
		for(int i = 2; i < args.length; i++) {
			files[i-2] = args[i];
		}	
		FileConc[] syntTrees = p.parse(files);
		for(FileConc file : syntTrees) {
			// A null entry means the file could not be read or parsed. The program exits at once,
			// but files earlier in the list have already been compiled.
			if(file == null) {
				System.err.println("An Error Occurred in parsing the Grammar");
				System.exit(1);				
			}
			else {
				try {
					file.compile("");
				} catch (NeverLangException e) {
					// The error is reported and flagged; the files after it are still compiled.
					e.printError();
					setError();
				}
			}
		}
		// This catches errors reported during compilation, such as a second language construct,
		// before any code is generated.
		if (!success) {
			System.exit(1);
		}
		// Without a language construct nothing is generated and the program ends normally.
		if (language != null) {
			if (!success) {
				System.exit(1);
			}
			// Only a destination of exactly "." plus the separator is redirected into a folder
			// named after the language, e.g. "./Calc/".
			if (destDir.equals(new StringBuilder(".").append(File.separator).toString())) {
				destDir = new StringBuilder(".").append(File.separator).append(NeverlangC.getLanguage().getName()).append(File.separator).toString(); 
			}
			// With destDir "out" this gives "out/ratsBin/javaBin/", and the parser output goes to
			// "out/ratsBin".
			evalEnd = new JavaBE(language.getName(), new StringBuilder(destDir).append(File.separator).append("ratsBin").append(File.separator).append("javaBin").append(File.separator).toString());
			synthEnd = new RatsBE(language.getName(), new StringBuilder(destDir).append(File.separator).append("ratsBin").toString());
			// Every non-terminal must get its head and its syntax before the language-level output
			// is generated.
			for (String nonTerm : getNonTerminalDef()) {
				evalEnd.generateHead(nonTerm);
				synthEnd.generateNonTerminalSyntax(nonTerm);
			}
			synthEnd.generateGrammarKeywords(keywordSet);
			synthEnd.generateGrammarSymbols(symbolSet);
			evalEnd.generateLanguage();
			synthEnd.generateLanguage(destDir);
		}
	}
}
