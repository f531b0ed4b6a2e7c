/*
 * java is the core: it starts a main class in a child JVM, waits for it to end and returns its
 * status with its stdout and stderr. neverlangC and ajc both build their command lines on java.
 * read and write are UTF-8 file helpers for the tests' inputs and outputs.
 */
package compiler;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Starts a main class in its own JVM, as a user does, on the test class path, and keeps its
 * status and output.
 */
public class Run {

	public final int status;
	public final String out;
	public final String err;

	private Run(int status, String out, String err) {
		this.status = status;
		this.out = out;
		this.err = err;
	}

	public static Run java(File dir, String classPath, String mainClass, String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		// Starts the same Java installation that runs the tests.
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(classPath);
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		// Output goes to temporary files rather than pipes, so a child with much output never
		// blocks on a full pipe; both are read only after waitFor.
		File out = File.createTempFile("out", ".txt");
		File err = File.createTempFile("err", ".txt");
		// The child's working directory is dir, so relative names such as out or def.nl resolve
		// inside it.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectOutput(out).redirectError(err).start();
		int status = p.waitFor();
		Run r = new Run(status, read(out), read(err));
		out.delete();
		err.delete();
		return r;
	}

	/** Runs the compiler with the project's templates. */
	public static Run neverlangC(File dir, String... files) throws Exception {
		String[] args = new String[files.length + 2];
		// Arguments are the template directory with its final separator, the output directory out
		// relative to dir, then the definition files. For example, neverlangC(dir, "g.nl") gives
		// resources/, out, g.nl.
		args[0] = new File("src/main/resources").getAbsolutePath() + File.separator;
		args[1] = "out";
		System.arraycopy(files, 0, args, 2, files.length);
		return java(dir, classPath(), "compiler.NeverlangC", args);
	}

	/** Builds dir/out with ajc into dir/classes and gives the class path that runs the result. */
	public static String ajc(File dir) throws Exception {
		File classes = new File(dir, "classes");
		Run r = java(dir, classPath(), "org.aspectj.tools.ajc.Main",
				"-17", "-cp", classPath(), "-sourceroots", "out", "-d", classes.getPath());
		// A failed build stops the test and shows ajc's output.
		assertEquals(r.out + r.err, 0, r.status);
		// The new classes come first, then the test class path for the libraries they use.
		return classes.getPath() + File.pathSeparator + classPath();
	}

	public static String classPath() {
		return System.getProperty("java.class.path");
	}

	public static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	public static File write(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}
}
