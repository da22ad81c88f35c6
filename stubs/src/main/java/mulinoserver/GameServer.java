// Stand-in for the game server, which a real user gets with the course library. It lets two
// clients play one game on this machine, White on port 5800 and Black on port 5801, with the
// stand-in referee (Phase1, Phase2, PhaseFinal) judging each move.
package mulinoserver;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase1;
import it.unibo.ai.didattica.mulino.actions.Phase2;
import it.unibo.ai.didattica.mulino.actions.PhaseFinal;
import it.unibo.ai.didattica.mulino.actions.Rules;
import it.unibo.ai.didattica.mulino.domain.State;
import it.unibo.ai.didattica.mulino.domain.State.Checker;

public class GameServer {

	private static final String[] POINTS = { "a7", "d7", "g7", "b6", "d6", "f6", "c5", "d5", "e5", "a4", "b4",
			"c4", "e4", "f4", "g4", "c3", "d3", "e3", "b2", "d2", "f2", "a1", "d1", "g1" };

	/**
	 * Plays one game, then closes both connections: when the side to move has lost, on an illegal
	 * move, or when a client goes away.
	 */
	public static void main(String[] args) {
		InetAddress local = InetAddress.getLoopbackAddress();
		try (ServerSocket whiteServer = new ServerSocket(5800, 1, local);
				ServerSocket blackServer = new ServerSocket(5801, 1, local)) {
			System.out.println("Waiting for White on port 5800 and Black on port 5801...");
			try (Socket white = whiteServer.accept(); Socket black = blackServer.accept()) {
				play(new Socket[] { white, black });
			}
		} catch (Exception e) {
			System.out.println("Game ended: " + e);
		}
	}

	private static void play(Socket[] sockets) throws Exception {
		Checker[] sides = { Checker.WHITE, Checker.BLACK };
		ObjectOutputStream[] outs = new ObjectOutputStream[2];
		ObjectInputStream[] ins = new ObjectInputStream[2];
		for (int i = 0; i < 2; i++) {
			outs[i] = new ObjectOutputStream(sockets[i].getOutputStream());
			outs[i].flush();
		}
		for (int i = 0; i < 2; i++)
			ins[i] = new ObjectInputStream(sockets[i].getInputStream());

		State state = new State();
		state.setWhiteCheckers(9);
		state.setBlackCheckers(9);
		for (String point : POINTS)
			state.getBoard().put(point, Checker.EMPTY);

		int turn = 0;
		send(outs, state);
		while (!Rules.isOver(state, sides[turn])) {
			Action action = (Action) ins[turn].readObject();
			System.out.println(sides[turn].name() + " plays " + action);
			switch (state.getCurrentPhase()) {
			case FIRST:
				state = Phase1.applyMove(state, action, sides[turn]);
				break;
			case SECOND:
				state = Phase2.applyMove(state, action, sides[turn]);
				break;
			default:
				state = PhaseFinal.applyMove(state, action, sides[turn]);
			}
			send(outs, state);
			turn = 1 - turn;
		}
		System.out.println("Game over: " + sides[turn].name() + " has lost.");
	}

	/**
	 * Prints the state and sends it to both clients. The streams are reset first, so that the
	 * clients see the changed state rather than a reference to the one sent before.
	 */
	private static void send(ObjectOutputStream[] outs, State state) throws Exception {
		StringBuilder text = new StringBuilder(state.getCurrentPhase() + ", to place W" + state.getWhiteCheckers()
				+ " B" + state.getBlackCheckers() + ":");
		for (int i = 0; i < POINTS.length; i++)
			text.append(i % 3 == 0 ? "  " : " ").append(POINTS[i]).append(state.getBoard().get(POINTS[i]));
		System.out.println(text);
		for (ObjectOutputStream out : outs) {
			out.reset();
			out.writeObject(state);
			out.flush();
		}
	}
}
