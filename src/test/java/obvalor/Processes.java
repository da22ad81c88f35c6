package obvalor;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Starts the program and the stand-in server as processes on the test class path, each writing
 * its output to a file.
 */
public class Processes {

	public static Process start(File output, File input, String mainClass, String... args) throws IOException {
		List<String> command = new ArrayList<String>(Arrays.asList(
				Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", System.getProperty("java.class.path"), mainClass));
		command.addAll(Arrays.asList(args));
		ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output);
		if (input != null) builder.redirectInput(input);
		return builder.start();
	}

	public static Process program(File output, File input, String... args) throws IOException {
		return start(output, input, "obvalor.Program", args);
	}

	/**
	 * Returns once the server listens on both ports.
	 */
	public static Process server(File output) throws Exception {
		Process server = start(output, null, "mulinoserver.GameServer");
		waitFor(output, "Waiting for White");
		return server;
	}

	public static String read(File output) throws IOException {
		return new String(Files.readAllBytes(output.toPath()));
	}

	/**
	 * Waits until the output holds a match of regex, where a dot also matches a line end.
	 */
	public static void waitFor(File output, String regex) throws Exception {
		Pattern pattern = Pattern.compile(regex, Pattern.DOTALL);
		long end = System.currentTimeMillis() + 60000;
		while (!pattern.matcher(read(output)).find()) {
			if (System.currentTimeMillis() > end) fail("No \"" + regex + "\" in:\n" + read(output));
			Thread.sleep(100);
		}
	}
}
