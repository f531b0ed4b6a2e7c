/*
 * compile runs the compiler once on a two-module definition and keeps the path of out/ratsBin,
 * which most tests read as text. ratsAcceptsEmptyKeywordAndSymbolSets compiles into a new folder
 * so that the shared output stays as it is. languageWithoutSemanticRolesBuildsAndChecksItsPrograms
 * builds the shared output with ajc and runs programs with it.
 * grammarPrinterPrintsTheCombinedGrammar feeds ratsBin to utils.GrammarPrinter. The tests depend
 * on the files written by compile and on no other test.
 */
package compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compiles a definition whose Program has two productions and checks the grammar and parser that
 * Rats makes of it.
 */
public class GrammarTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by compile and read by the tests; it points into the class-wide temporary folder.
	 */
	private static File ratsBin;

	@BeforeClass
	public static void compile() throws Exception {
		File dir = tmp.getRoot();
		// Program has two productions: one with the keyword "let" and the symbol '=', and one that
		// is just a Name.
		Run.write(dir, "g.nl",
				"module g.Program {\n"
				+ "  role(syntax) {\n"
				+ "    Program <-- \"let\" Name '=' [0-9]+\n"
				+ "    Program <-- Name\n"
				+ "  }\n"
				+ "}\n"
				+ "module g.Name {\n"
				+ "  role(syntax) {\n"
				+ "    Name <-- [a-z]+\n"
				+ "  }\n"
				+ "}\n"
				+ "slice Program { module g.Program with role syntax }\n"
				+ "slice Name { module g.Name with role syntax }\n"
				+ "language G { slices Program Name }\n");
		Run r = Run.neverlangC(dir, "g.nl");
		assertEquals(r.err, 0, r.status);
		ratsBin = new File(dir, "out/ratsBin");
	}

	@Test
	public void parserHasPublicStartRule() throws Exception {
		String parser = Run.read(new File(ratsBin, "Parser.java"));
		assertTrue(parser.contains("package ratsBin;"));
		// The parser is generated in package ratsBin with a public pProgram method, the entry
		// point for the start symbol.
		assertTrue(parser.contains("public Result pProgram(final int yyStart)"));
	}

	@Test
	public void choiceRuleTriesEveryProductionInOrder() throws Exception {
		String program = Run.read(new File(ratsBin, "Program.rats"));
		// The exact text is checked: Program is an ordered choice that tries Program0 and then
		// Program1, and casts the match to Program.
		assertTrue(program, program.contains("public Program Program = \n nonTerm:(Program0 / Program1)\n"
				+ "{ yyValue = ((Program) nonTerm); }"));
		String name = Run.read(new File(ratsBin, "Name.rats"));
		assertTrue(name, name.contains("mod2_Name_0 Name = "));
	}

	@Test
	public void identifierRefusesTheKeywords() throws Exception {
		String identifier = Run.read(new File(ratsBin, "Identifier.rats"));
		// The quoted word "let" from the grammar ends up among the keywords, which an identifier
		// may not be.
		assertTrue(identifier, identifier.contains("new String[] { \"let\" }"));
		String symbol = Run.read(new File(ratsBin, "Symbol.rats"));
		// The quoted '=' ends up in the symbol rule.
		assertTrue(symbol, symbol.contains("( \"=\" )"));
	}

	@Test
	public void ratsAcceptsEmptyKeywordAndSymbolSets() throws Exception {
		// Uses a new folder so that its out does not replace the one the other tests read.
		File dir = tmp.newFolder();
		Run.write(dir, "n.nl", "module n.Program {\n  role(syntax) {\n    Program <-- [0-9]+\n  }\n}\n"
				+ "slice Program { module n.Program with role syntax }\n"
				+ "language N { slices Program }\n");
		Run r = Run.neverlangC(dir, "n.nl");
		assertEquals(r.err, 0, r.status);
		assertTrue(r.err, new File(dir, "out/ratsBin/Parser.java").exists());
		// With no quoted words in the grammar, the keyword array is generated empty and Rats still
		// builds the parser.
		assertTrue(Run.read(new File(dir, "out/ratsBin/Identifier.rats")).contains("new String[] {  }"));
	}

	@Test
	public void languageWithoutSemanticRolesBuildsAndChecksItsPrograms() throws Exception {
		File dir = tmp.getRoot();
		// Builds the shared out, written by compile, into classes and runs programs with the
		// result.
		String classPath = Run.ajc(dir);
		Run.write(dir, "ok.g", "let x = 1");
		Run r = Run.java(dir, classPath, "runtime.NeverLang", "ok.g");
		assertEquals(r.err, 0, r.status);
		// let = 1 has no Name after let, so parsing fails and the status is 1.
		Run.write(dir, "bad.g", "let = 1");
		assertEquals(1, Run.java(dir, classPath, "runtime.NeverLang", "bad.g").status);
	}

	@Test
	public void grammarPrinterPrintsTheCombinedGrammar() throws Exception {
		// -in gives the directory of the grammar modules and -combined the top module; the
		// combined grammar is printed on stdout.
		Run r = Run.java(tmp.getRoot(), Run.classPath(), "utils.GrammarPrinter",
				"-in", ratsBin.getPath(), "-combined", new File(ratsBin, "Parser.rats").getPath());
		assertEquals(r.err, 0, r.status);
		assertTrue(r.out, r.out.contains("module Parser;"));
		assertTrue(r.out, r.out.contains("public Program Program ="));
		assertTrue(r.out, r.out.contains("mod2_Name_0 Name ="));
	}
}
