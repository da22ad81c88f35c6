package obvalor.client;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import obvalor.actions.MulinoMove;
import obvalor.actions.Phase1Move;
import obvalor.actions.Phase2Move;
import obvalor.actions.Phase3Move;
import obvalor.domain.MulinoBoardState;
import obvalor.domain.Player;
import obvalor.domain.Position;
import obvalor.easteregg.EasterEgg;

/**
 * Plays a whole game over the server connection with moves typed on standard input, printing
 * every state.
 */
public class HumanMulinoClient extends MulinoClient {

	private Scanner input = new Scanner(System.in);

	public HumanMulinoClient(Player player) throws UnknownHostException, IOException {
		super(player);
	}

	/**
	 * Same read order as AIMulinoClient: after each own move the state is read and dropped, and
	 * the following read is the result of the opponent's move.
	 */
	public void start() throws UnknownHostException, IOException, ClassNotFoundException {
		Player player = getPlayer();
		MulinoBoardState s;
		MulinoMove move;

		System.out.println(EasterEgg.getStartMessage());
		System.out.println("You are player "+player.toString()+"!");
		System.out.println("Current state:");
		s = AIMulinoClient.convertState(read(), player);
		System.out.println(s);

		// Black waits for White's first move.
		if (player == Player.BLACK) s = readOpponentMove(player);

		while (true) {
			if (s.isOver()) {
				System.out.println(EasterEgg.getLoseMessage());
				System.exit(0);
			}

			System.out.println("Player "+player.toString()+" move");
			move = readMove(s);
			// The referee checks the move; an illegal one ends the process there.
			s.makeMoveWithChecks(move);
			System.out.println(move);
			write(move.toAction());
			System.out.println("Effect of move: ");
			System.out.println(s);
			if (s.isOver()) System.out.println(EasterEgg.getWinMessage());

			read();
			s = readOpponentMove(player);
		}
	}

	private MulinoBoardState readOpponentMove(Player player) throws ClassNotFoundException, IOException {
		System.out.println("Waiting for your opponent move... ");
		MulinoBoardState s = AIMulinoClient.convertState(read(), player);
		System.out.println("Your Opponent did his move, and the result is: ");
		System.out.println(s);
		return s;
	}

	/**
	 * Reads a move written as the program prints moves: the point to place on, or the points moved
	 * from and to, then the opponent's point to remove, if any (d2, d2a1, a1a4, a1a4d7). A line
	 * that does not name the points the phase needs is asked for again.
	 */
	private MulinoMove readMove(MulinoBoardState s) {
		while (true) {
			System.out.println("Type your move:");
			String line = input.nextLine().trim();
			try {
				List<Position> points = new ArrayList<Position>();
				for (int i = 0; i + 2 <= line.length(); i += 2) points.add(Position.valueOf(line.substring(i, i + 2)));

				switch (s.getCurrentPhase()) {
				case FIRST:
					return new Phase1Move(points.get(0), points.size() > 1 ? points.get(1) : null);
				case SECOND:
					return new Phase2Move(points.get(0), points.get(1), points.size() > 2 ? points.get(2) : null);
				default:
					return new Phase3Move(points.get(0), points.get(1), points.size() > 2 ? points.get(2) : null);
				}
			} catch (IllegalArgumentException | IndexOutOfBoundsException e) {
				System.out.println("Not a move: " + line);
			}
		}
	}
}
