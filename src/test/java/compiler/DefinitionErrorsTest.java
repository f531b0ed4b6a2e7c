package compiler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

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

	private Run compile(String definition) throws Exception {
		File dir = tmp.getRoot();
		Run.write(dir, "def.nl", definition);
		Run r = Run.neverlangC(dir, "def.nl");
		assertEquals(r.err, 1, r.status);
		assertFalse(new File(dir, "out/ratsBin").exists());
		return r;
	}

	@Test
	public void syntaxErrorGivesItsLocation() throws Exception {
		Run r = compile("module M {\n  role(syntax) {\n    Program <-- \"a\"\n  }\n  role(evaluation {\n  }\n}\n");
		assertTrue(r.err, r.err.matches("(?s).*def.nl:6:3: .*"));
	}
}
