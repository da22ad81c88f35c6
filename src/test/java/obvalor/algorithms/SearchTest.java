package obvalor.algorithms;

import static obvalor.Boards.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unibo.ai.didattica.mulino.domain.State.Phase;

import org.junit.jupiter.api.Test;

import obvalor.actions.EvaluatedMulinoMove;
import obvalor.actions.MulinoMove;
import obvalor.domain.BoardState;
import obvalor.domain.EvaluatedMulinoState;
import obvalor.domain.Player;

class SearchTest {

	/**
	 * Black threatens to complete a7 d7 g7. Both searches complete White's line a1 d1 g1 instead,
	 * removing a piece of that threat, and leave the state as they found it.
	 */
	@Test
	void eachSearchCompletesALine() {
		MulinoBoardStateEvaluator evaluator = new MulinoBoardStateEvaluator();
		EvaluatedMulinoState s = state(Phase.FIRST, Player.WHITE, 6, 4, "a1 d1 f4", "a4 b4 c4 d7 g7");
		String before = s.toString();

		MulinoMove move = new Negamax<MulinoMove>().getBestMove(s, evaluator, 2);
		assertTrue(move.toString().matches("g1(d7|g7)"), move.toString());
		move = new EvaluatedNegamax<MulinoMove, EvaluatedMulinoMove>().getBestMove(s, evaluator, 2);
		assertTrue(move.toString().matches("g1(d7|g7)"), move.toString());
		assertEquals(before, s.toString());
	}

	/**
	 * When no move scores above the low end of the evaluator's window, here a window of width 0,
	 * both searches still return a move.
	 */
	@Test
	void eachSearchReturnsAMoveWhenNoneScoresInsideTheWindow() {
		BoardStateEvaluator<MulinoMove> flat = new BoardStateEvaluator<MulinoMove>() {
			public int evaluate(BoardState<MulinoMove> state) { return 0; }
			public int maxEvaluateValue(BoardState<MulinoMove> state) { return 0; }
			public BoardStateEvaluator<MulinoMove> getClone() { return this; }
		};
		EvaluatedMulinoState s = state(Phase.FIRST, Player.WHITE, 9, 9, "", "");
		assertNotNull(new Negamax<MulinoMove>().getBestMove(s, flat, 1));
		assertNotNull(new EvaluatedNegamax<MulinoMove, EvaluatedMulinoMove>().getBestMove(s, flat, 2));
	}

	/**
	 * A completed line counts for the side to move when it is its own, and against it when it is
	 * the opponent's; nothing else on this board scores.
	 */
	@Test
	void millsCountForTheirOwner() {
		MulinoBoardStateEvaluator evaluator = new MulinoBoardStateEvaluator();
		String whites = "a1 d1 g1 f4";
		String blacks = "b4 c3 d6 e5";
		assertEquals(43, evaluator.evaluate(state(Phase.SECOND, Player.WHITE, 0, 0, whites, blacks)));
		assertEquals(-43, evaluator.evaluate(state(Phase.SECOND, Player.BLACK, 0, 0, whites, blacks)));
	}
}
