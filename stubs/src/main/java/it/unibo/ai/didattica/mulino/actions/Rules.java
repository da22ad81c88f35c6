// Part of the stand-in for the course library, which a real user puts on the class path: the
// rules shared by the stand-in referee (Phase1, Phase2, PhaseFinal) and the stand-in server.
package it.unibo.ai.didattica.mulino.actions;

import java.util.HashMap;
import java.util.Map;

import it.unibo.ai.didattica.mulino.domain.State;
import it.unibo.ai.didattica.mulino.domain.State.Checker;

public class Rules {

	/**
	 * The 16 lines of three points. Two points are adjacent when they stand next to each other in
	 * one of them.
	 */
	private static final String[][] LINES = {
			{ "a1", "d1", "g1" }, { "b2", "d2", "f2" }, { "c3", "d3", "e3" }, { "a4", "b4", "c4" },
			{ "e4", "f4", "g4" }, { "c5", "d5", "e5" }, { "b6", "d6", "f6" }, { "a7", "d7", "g7" },
			{ "a1", "a4", "a7" }, { "b2", "b4", "b6" }, { "c3", "c4", "c5" }, { "d1", "d2", "d3" },
			{ "d5", "d6", "d7" }, { "e3", "e4", "e5" }, { "f2", "f4", "f6" }, { "g1", "g4", "g7" } };

	private static boolean isAdjacent(String a, String b) {
		for (String[] line : LINES) {
			for (int i = 0; i < 2; i++) {
				if (line[i].equals(a) && line[i + 1].equals(b) || line[i].equals(b) && line[i + 1].equals(a))
					return true;
			}
		}
		return false;
	}

	private static boolean isInLine(Map<String, Checker> board, String point, Checker checker) {
		for (String[] line : LINES) {
			if ((line[0].equals(point) || line[1].equals(point) || line[2].equals(point))
					&& board.get(line[0]) == checker && board.get(line[1]) == checker && board.get(line[2]) == checker)
				return true;
		}
		return false;
	}

	private static int count(Map<String, Checker> board, Checker checker) {
		int count = 0;
		for (Checker c : board.values())
			if (c == checker)
				count++;
		return count;
	}

	private static Checker opponent(Checker checker) {
		return checker == Checker.WHITE ? Checker.BLACK : Checker.WHITE;
	}

	/**
	 * Moves a piece of checker from a point (or places one, with a null from) to an empty point,
	 * then removes the opponent's piece at remove. The move is checked on a copy of the board, so
	 * state is changed only when it is legal.
	 */
	static void move(State state, Checker checker, String from, String to, String remove, boolean adjacentOnly)
			throws WrongPositionException {
		HashMap<String, Checker> board = new HashMap<String, Checker>(state.getBoard());
		if (from != null && board.get(from) != checker)
			throw new WrongPositionException("No " + checker.name() + " piece on " + from);
		if (board.get(to) != Checker.EMPTY)
			throw new WrongPositionException("Point " + to + " is not empty");
		if (from != null && adjacentOnly && !isAdjacent(from, to))
			throw new WrongPositionException(from + " is not adjacent to " + to);
		if (from != null)
			board.put(from, Checker.EMPTY);
		board.put(to, checker);

		Checker other = opponent(checker);
		if (isInLine(board, to, checker) && count(board, other) > 0) {
			if (remove == null || board.get(remove) != other)
				throw new WrongPositionException("A line is completed: an opponent piece must be removed");
			boolean allInLines = true;
			for (Map.Entry<String, Checker> entry : board.entrySet())
				if (entry.getValue() == other && !isInLine(board, entry.getKey(), other))
					allInLines = false;
			if (!allInLines && isInLine(board, remove, other))
				throw new WrongPositionException("Piece " + remove + " stands in a line");
			board.put(remove, Checker.EMPTY);
		} else if (remove != null) {
			throw new WrongPositionException("No line is completed: nothing can be removed");
		}

		state.setBoard(board);
		state.setWhiteCheckersOnBoard(count(board, Checker.WHITE));
		state.setBlackCheckersOnBoard(count(board, Checker.BLACK));
	}

	/**
	 * Outside the first phase, the side to move has lost with fewer than three pieces, or, in the
	 * second phase, with no piece that can move.
	 */
	public static boolean isOver(State state, Checker toMove) {
		if (state.getCurrentPhase() == State.Phase.FIRST)
			return false;
		if (count(state.getBoard(), toMove) < 3)
			return true;
		if (state.getCurrentPhase() == State.Phase.SECOND) {
			Map<String, Checker> board = state.getBoard();
			for (String[] line : LINES) {
				for (int i = 0; i < 2; i++) {
					Checker a = board.get(line[i]), b = board.get(line[i + 1]);
					if (a == toMove && b == Checker.EMPTY || a == Checker.EMPTY && b == toMove)
						return false;
				}
			}
			return true;
		}
		return false;
	}
}
