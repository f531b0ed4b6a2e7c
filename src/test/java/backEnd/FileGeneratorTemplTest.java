/*
 * Checks that the template generator reads a template from its input directory and writes the
 * filled copy to its output directory. Each $#key#$ becomes the single argument of that key, each
 * $@key@$ the list argument of that key joined with nothing between, and all other text is kept as
 * it stands.
 */
package backEnd;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileGeneratorTemplTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void argumentsAndListsAreSubstitutedAndTheTextBetweenIsKept() throws Exception {
		File dir = tmp.getRoot();
		// The marker $#n#$ sits right against the literal 0, so n = 1 must give 10; this shows a
		// marker's end is found by its closing signs and not by whitespace.
		Files.write(new File(dir, "T.templ").toPath(), "class $#name#$ extends $@items@$ {\n  int x = $#n#$0;\n}".getBytes());
		Hashtable<String, String> args = new Hashtable<String, String>();
		args.put("name", "Sum");
		args.put("n", "1");
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		argsArr.put("items", new ArrayList<String>(Arrays.asList("Ex", "pr")));
		// The temporary folder serves as both input and output directory, each given with a
		// trailing separator.
		FileGeneratorTempl fgt = new FileGeneratorTempl(dir.getPath() + File.separator, dir.getPath() + File.separator);
		fgt.generate("T.templ", args, argsArr, "T.java");
		assertEquals("class Sum extends Expr {\n  int x = 10;\n}", new String(Files.readAllBytes(new File(dir, "T.java").toPath())));
	}
}
