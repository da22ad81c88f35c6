package obvalor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Whole clients started through Program against the stand-in server, as a user starts them.
 */
class GameTest {

	@TempDir
	File dir;

	/**
	 * White (negamax-bf) opens d2, Black (negamax, depth 2) answers, White searches its second
	 * move; then White goes away, the server closes the connection and Black prints the lose
	 * message.
	 */
	@Test
	void aiPlayersPlayUntilTheServerCloses() throws Exception {
		File whiteOutput = new File(dir, "white.txt");
		File blackOutput = new File(dir, "black.txt");
		Process server = Processes.server(new File(dir, "server.txt"));
		Process white = Processes.program(whiteOutput, null, "-t", "3000", "-a", "negamax-bf");
		Process black = Processes.program(blackOutput, null, "-b", "-t", "3000", "-a", "negamax", "-d", "2");
		try {
			Processes.waitFor(whiteOutput, "Effect of move: .*Effect of move: ");
			white.destroy();
			assertTrue(black.waitFor(30, TimeUnit.SECONDS));
			assertEquals(0, black.exitValue());

			String whiteText = Processes.read(whiteOutput);
			String blackText = Processes.read(blackOutput);
			assertTrue(whiteText.contains("You are player WHITE!\nCurrent state:\n"), whiteText);
			assertTrue(whiteText.contains("Player WHITE move\nd2\n"), whiteText);
			assertTrue(Pattern.compile("Your Opponent did his move.*Player WHITE move\n[a-g][1-7]\n", Pattern.DOTALL)
					.matcher(whiteText).find(), whiteText);
			assertTrue(Pattern.compile("Player BLACK move\n[a-g][1-7]\n").matcher(blackText).find(), blackText);
			assertTrue(blackText.trim().endsWith("You lost!"), blackText);
			assertFalse(whiteText.contains("Exception"), whiteText);
			assertFalse(blackText.contains("Exception"), blackText);
		} finally {
			white.destroyForcibly();
			black.destroyForcibly();
			server.destroyForcibly().waitFor();
		}
	}

	/**
	 * Two human players type their moves, each with a line that names no point, until every
	 * white piece is blocked when the second phase starts: Black wins with its last placement and
	 * White loses.
	 */
	@Test
	void humanPlayersPlayUntilWhiteIsBlocked() throws Exception {
		File whiteOutput = new File(dir, "white.txt");
		File blackOutput = new File(dir, "black.txt");
		File serverOutput = new File(dir, "server.txt");
		File whiteMoves = new File(dir, "white-moves.txt");
		File blackMoves = new File(dir, "black-moves.txt");
		Files.writeString(whiteMoves.toPath(), "x9\nc5\nd3\nd5\ne3\ne4\nf4\nf6\ng1\ng7\n");
		Files.writeString(blackMoves.toPath(), "\nc3\nc4\nd1\nd2\nd6\nd7\ne5\nf2\ng4\n");
		Process server = Processes.server(serverOutput);
		Process white = Processes.program(whiteOutput, whiteMoves, "-c");
		Process black = Processes.program(blackOutput, blackMoves, "-c", "-b");
		try {
			assertTrue(white.waitFor(60, TimeUnit.SECONDS));
			assertTrue(black.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, white.exitValue());
			assertEquals(0, black.exitValue());

			String whiteText = Processes.read(whiteOutput);
			String blackText = Processes.read(blackOutput);
			assertTrue(whiteText.contains("Type your move:\nNot a move: x9\nType your move:\nc5\n"), whiteText);
			assertTrue(blackText.contains("Type your move:\nNot a move: \nType your move:\nc3\n"), blackText);
			assertTrue(whiteText.trim().endsWith("You lost!"), whiteText);
			assertTrue(blackText.contains("Phase: SECOND;"), blackText);
			assertTrue(blackText.contains("You won!"), blackText);
			assertFalse(blackText.contains("You lost!"), blackText);
			assertTrue(Processes.read(serverOutput).contains("Game over: WHITE has lost."));
		} finally {
			white.destroyForcibly();
			black.destroyForcibly();
			server.destroyForcibly().waitFor();
		}
	}
}
