package obvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CliTest {

	@TempDir
	File dir;

	/**
	 * -h prints the usage; a bad value or an unknown option prints it headed by the error. No
	 * client is started, so no server is needed.
	 */
	@Test
	void usage() throws Exception {
		assertUsage("usage: Main", "-h");
		assertUsage("usage: Invalid time: 2999 is lower than 3000", "-t", "2999");
		assertUsage("usage: Invalid time: abc", "-t", "abc");
		assertUsage("usage: Invalid algorithm: minimax", "-a", "minimax");
		assertUsage("usage: Invalid depth: deep", "-d", "deep");
		assertUsage("usage: Unrecognized option: -z", "-z");
	}

	/**
	 * With no server listening, the program prints why and ends with status 1.
	 */
	@Test
	void noServer() throws Exception {
		File output = new File(dir, "no-server.txt");
		Process program = Processes.program(output, null, "-t", "3000");
		assertTrue(program.waitFor(30, TimeUnit.SECONDS));
		assertEquals(1, program.exitValue());
		assertTrue(Processes.read(output).contains("java.net.ConnectException"), Processes.read(output));
	}

	private void assertUsage(String header, String... args) throws Exception {
		File output = new File(dir, "usage.txt");
		Process program = Processes.program(output, null, args);
		assertTrue(program.waitFor(30, TimeUnit.SECONDS));
		assertEquals(0, program.exitValue());
		String text = Processes.read(output);
		assertTrue(text.startsWith(header + "\n"), text);
		assertTrue(text.contains("-t,--time <arg>"), text);
	}
}
