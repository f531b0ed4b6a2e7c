/*
 * Builds the calc example once for the whole class: the compiler writes the language into the
 * temporary folder's out, and ajc compiles it into classes. Each test then runs one of the
 * example's programs with the new language's runtime, in a separate JVM, and checks its status and
 * output.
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
 * The README's example, run as a user runs it: the compiler on the definition, ajc on the
 * generated tree, then the new language on its programs.
 */
public class CalcExampleTest {

	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Absolute, since every child process runs with the temporary folder as its working directory.
	 */
	private static final File EXAMPLE = new File("examples/calc").getAbsoluteFile();

	private static String programClassPath;

	@BeforeClass
	public static void build() throws Exception {
		File dir = tmp.getRoot();
		Run r = Run.neverlangC(dir, new File(EXAMPLE, "calc.nl").getPath());
		assertEquals(r.err, 0, r.status);
		// Holds the compiled language followed by the test class path; the tests need it to start
		// runtime.NeverLang.
		programClassPath = Run.ajc(dir);
	}

	private Run run(String program) throws Exception {
		return Run.java(tmp.getRoot(), programClassPath, "runtime.NeverLang", new File(EXAMPLE, program).getPath());
	}

	@Test
	public void programsPrintTheirResults() throws Exception {
		Run show = run("show.calc");
		assertEquals(show.err, 0, show.status);
		// The program is printed in prefix form, then its value: 1 + 2 * (3 + 4) = 15.
		assertEquals("(+ 1 (* 2 (+ 3 4)))\n= 15\n", show.out);
		Run print = run("print.calc");
		assertEquals(print.err, 0, print.status);
		assertEquals("= 5,000\n", print.out);
	}

	@Test
	public void programThatDoesNotParseEndsWithItsLocation() throws Exception {
		Run r = run("error.calc");
		// A program that does not parse gives status 1, its file:line:column on stderr and nothing
		// on stdout.
		assertEquals(1, r.status);
		assertTrue(r.err, r.err.contains("error.calc:2:1: "));
		assertEquals("", r.out);
	}
}
