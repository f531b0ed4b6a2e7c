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
	public void argumentsAndListsAreSubstitutedAndSegmentsLoseTheirLeadingSpace() throws Exception {
		File dir = tmp.getRoot();
		Files.write(new File(dir, "T.templ").toPath(), "class $#name#$ extends $@items@$ {\n}".getBytes());
		Hashtable<String, String> args = new Hashtable<String, String>();
		args.put("name", "Sum");
		Hashtable<String, ArrayList<String>> argsArr = new Hashtable<String, ArrayList<String>>();
		argsArr.put("items", new ArrayList<String>(Arrays.asList("Ex", "pr")));
		FileGeneratorTempl fgt = new FileGeneratorTempl(dir.getPath() + File.separator, dir.getPath() + File.separator);
		fgt.generate("T.templ", args, argsArr, "T.java");
		assertEquals("class Sumextends Expr{\n}", new String(Files.readAllBytes(new File(dir, "T.java").toPath())));
	}
}
