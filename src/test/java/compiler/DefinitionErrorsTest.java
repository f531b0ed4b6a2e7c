/*
 * Every test fills the three placeholders of one definition with a single fault, runs the compiler
 * on it in a separate JVM through compileFails, and matches the returned stderr against the
 * expected message. The last test instead runs the compiler directly with a resource path that
 * lacks its final separator, so no template can be read. It then checks that the out directory
 * holds no regular file.
 */
package compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each definition error ends the compiler with status 1, its message on stderr and nothing
 * generated.
 */
public class DefinitionErrorsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A valid definition, but for what replaces ACTION, DECL and EXTRA. */
	private static final String DEFINITION = "module M {\n"
			+ "  role(syntax) {\n"
			+ "    Program <-- \"a\" Num\n"
			+ "  }\n"
			+ "  role(evaluation) {\n"
			+ "    0 { ACTION }\n"
			+ "  }\n"
			+ "}\n"
			+ "module N {\n"
			+ "  role(syntax) {\n"
			+ "    Num <-- [0-9]+\n"
			+ "  }\n"
			+ "}\n"
			+ "slice S {\n"
			+ "  DECL module M with role syntax evaluation\n"
			+ "}\n"
			+ "slice T {\n"
			+ "  module N with role syntax\n"
			+ "}\n"
			+ "EXTRA\n"
			+ "language L {\n"
			+ "  slices S T\n"
			+ "}\n";

	/**
	 * The placeholders are replaced in the order ACTION, DECL, EXTRA; passing empty strings leaves
	 * the valid definition. The status assertion shows stderr when it fails, and stderr is
	 * returned for the caller's own match.
	 */
	private String compileFails(String action, String decl, String extra) throws Exception {
		File dir = tmp.getRoot();
		Run.write(dir, "def.nl", DEFINITION.replace("ACTION", action).replace("DECL", decl).replace("EXTRA", extra));
		Run r = Run.neverlangC(dir, "def.nl");
		assertEquals(r.err, 1, r.status);
		// The generated parser directory is absent, so the compiler stopped before writing the
		// grammar.
		assertFalse(new File(dir, "out/ratsBin").exists());
		return r.err;
	}

	@Test
	public void syntaxErrorGivesItsLocation() throws Exception {
		String err = compileFails("", "", "slice U {");
		assertTrue(err, err.matches("(?s).*def.nl:21:10: .*"));
	}

	@Test
	public void moduleDefinedTwice() throws Exception {
		String err = compileFails("", "", "module N { role(syntax) { Num <-- [a-z]+ } }");
		// N is already defined in DEFINITION, so this second module N triggers the message.
		assertTrue(err, err.contains("The module N has already been defined twice"));
	}

	@Test
	public void sliceDefinedTwice() throws Exception {
		String err = compileFails("", "", "slice T { module N with role syntax }");
		// T is already a slice of DEFINITION.
		assertTrue(err, err.contains("Slice \"T\" is duplicated"));
	}

	@Test
	public void secondLanguage() throws Exception {
		String err = compileFails("", "", "language K { slices T }");
		assertTrue(err, err.contains("There can be ONLY ONE language construct"));
	}

	@Test
	public void undefinedVariableInAction() throws Exception {
		String err = compileFails("System.out.println($5);", "", "");
		// The action refers to $5, which the message reports as var5 within slice0.
		assertTrue(err, err.contains("ERROR the var5 is not defined in slice slice0"));
	}

	@Test
	public void attributeExec() throws Exception {
		String err = compileFails("$0.exec = false;", "", "");
		assertTrue(err, err.contains("Invalid attribute exec in semantic action"));
	}

	@Test
	public void declFieldRepeatedInOneSlice() throws Exception {
		String err = compileFails("", "decl { int x = 1; int x = 2; }", "");
		// Both fields sit in the same decl of slice S, so the duplicate is found within one slice.
		assertTrue(err, err.contains("Error duplicate structure of type structure.conc.FieldDeclConc named x"));
	}

	@Test
	public void missingTemplateEndsTheCompilerBeforeAnyFileIsWritten() throws Exception {
		File dir = tmp.getRoot();
		Run.write(dir, "def.nl", DEFINITION.replace("ACTION", "").replace("DECL", "").replace("EXTRA", ""));
		// The resource path lacks its final separator, so no template is found.
		Run r = Run.java(dir, Run.classPath(), "compiler.NeverlangC", new File("src/main/resources").getAbsolutePath(), "out", "def.nl");
		assertEquals(r.err, 1, r.status);
		// The message is matched exactly as the compiler prints it.
		assertTrue(r.err, r.err.contains("Impossibile Leggere template"));
		// Counts regular files anywhere under out; directories may exist, but no generated file
		// may.
		assertEquals(0, Files.walk(new File(dir, "out").toPath()).filter(Files::isRegularFile).count());
	}
}
