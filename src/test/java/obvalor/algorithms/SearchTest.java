package obvalor.algorithms;

import static obvalor.Boards.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unibo.ai.didattica.mulino.domain.State.Phase;

import org.junit.jupiter.api.Test;

import obvalor.actions.EvaluatedMulinoMove;
import obvalor.actions.MulinoMove;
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
}
