package obvalor.domain;

import static obvalor.Boards.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unibo.ai.didattica.mulino.domain.State.Phase;

import java.util.List;

import org.junit.jupiter.api.Test;

import obvalor.actions.MulinoMove;
import obvalor.actions.Phase1Move;
import obvalor.actions.Phase2Move;

class MulinoStateTest {

	/**
	 * A placement that completes a line comes first, once per opponent piece that stands in no
	 * line, or once per opponent piece when all of them stand in lines. Equal scores drop no
	 * evaluated move.
	 */
	@Test
	void movesThatCompleteALineRemoveEachRemovablePiece() {
		EvaluatedMulinoState s = state(Phase.FIRST, Player.WHITE, 7, 5, "a1 d1", "a4 b4 c4 g7");
		List<MulinoMove> moves = s.getPossibleMoves();
		assertEquals("g1g7", moves.get(0).toString());
		assertEquals("g1", moves.get(0).getTo().name());
		assertEquals(18, moves.size());
		assertEquals(18, s.getEvaluatedPossibleMoves().size());

		moves = state(Phase.FIRST, Player.WHITE, 7, 6, "a1 d1", "a4 b4 c4").getPossibleMoves();
		assertEquals(3 + 18, moves.size());
		for (int i = 0; i < 3; i++) assertEquals(Position.g1, moves.get(i).getTo());
		assertTrue(moves.get(3).getOpponent() == null);
	}

	/**
	 * Every move of every phase, with or without a removal, is undone to the same board, counts,
	 * phase and side to move.
	 */
	@Test
	void unmakeMoveRestoresTheState() {
		MulinoStateImpl[] states = {
				state(Phase.FIRST, Player.BLACK, 0, 1, "a1 d1 g7 b6 c5 e5 f2 e3 g4", "a4 b4 d7 d6 d3 e4 f4 f6"),
				state(Phase.SECOND, Player.WHITE, 0, 0, "a1 g1 d2 c5 e5", "a4 b4 c4 d7"),
				state(Phase.FINAL, Player.WHITE, 0, 0, "a1 g1 d2", "a4 b4 c4 d7 d6") };
		for (MulinoStateImpl s : states) {
			String before = s.toString() + s.getCurrentPlayer();
			for (MulinoMove move : s.getPossibleMoves()) {
				s.makeMove(move);
				s.unmakeMove(move);
				assertEquals(before, s.toString() + s.getCurrentPlayer(), move.toString());
			}
		}
	}

	/**
	 * The last placement starts the second phase; a removal that leaves a side with three pieces
	 * starts the final one; undoing either goes back.
	 */
	@Test
	void phaseChanges() {
		MulinoStateImpl s = state(Phase.FIRST, Player.BLACK, 0, 1, "a1 d1 g7", "a4 b4 d7 d6");
		MulinoMove move = new Phase1Move(Position.e4);
		s.makeMove(move);
		assertEquals(Phase.SECOND, s.getCurrentPhase());
		s.unmakeMove(move);
		assertEquals(Phase.FIRST, s.getCurrentPhase());

		s = state(Phase.SECOND, Player.WHITE, 0, 0, "a1 d2 g1 c5", "a4 b4 c4 d7");
		move = new Phase2Move(Position.d2, Position.d1, Position.d7);
		s.makeMove(move);
		assertEquals(Phase.FINAL, s.getCurrentPhase());
		s.unmakeMove(move);
		assertEquals(Phase.SECOND, s.getCurrentPhase());
	}

	/**
	 * In the final phase a side with three pieces moves to any empty point, a side with more
	 * only to an adjacent one.
	 */
	@Test
	void onlyASideWithThreePiecesFlies() {
		MulinoStateImpl s = state(Phase.FINAL, Player.WHITE, 0, 0, "a1 d2 g7", "a4 b4 c4 d7");
		assertEquals(3 * 17, s.getPossibleMoves().size());
		s = state(Phase.FINAL, Player.BLACK, 0, 0, "a1 d2 g7", "a4 b4 c4 d7");
		// a4 to a7; b4 to b2 or b6; c4 to c3 or c5; d7 to a7 or d6
		assertEquals(7, s.getPossibleMoves().size());
	}

	/**
	 * Outside the first phase a side with fewer than three pieces has lost; in the second phase
	 * so has a side with no piece that can move, but not in the final phase.
	 */
	@Test
	void gameOver() {
		String whites = "c5 d3 d5 e3 e4 f4 f6 g1 g7";
		String blacks = "c3 c4 d1 d2 d6 d7 e5 f2 g4";
		assertTrue(state(Phase.SECOND, Player.WHITE, 0, 0, whites, blacks).isOver());
		assertFalse(state(Phase.SECOND, Player.BLACK, 0, 0, whites, blacks).isOver());
		assertFalse(state(Phase.FINAL, Player.WHITE, 0, 0, whites, blacks).isOver());
		assertTrue(state(Phase.FINAL, Player.WHITE, 0, 0, "a1 d1 g7", "a4 b4").isOver());
		assertFalse(state(Phase.FIRST, Player.WHITE, 7, 7, "a1 d1", "a4").isOver());
	}
}
