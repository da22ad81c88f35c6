package obvalor.player;

import static obvalor.Boards.state;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import it.unibo.ai.didattica.mulino.domain.State.Phase;

import org.junit.jupiter.api.Test;

import obvalor.actions.MulinoMove;
import obvalor.algorithms.EvaluatedNegamax;
import obvalor.algorithms.Negamax;
import obvalor.domain.Player;

class MulinoAIPlayerTest {

	/**
	 * With no algorithm given, Negamax turns into EvaluatedNegamax in the second phase and back in
	 * the final one; a given algorithm is kept.
	 */
	@Test
	void defaultAlgorithmFollowsThePhase() {
		String whites = "a1 d2 g1 c5";
		String blacks = "a4 b4 c4 d7";
		MulinoAIPlayer player = new MulinoAIPlayer(Player.WHITE, 3000, 2);
		assertTrue(player.getAlgorithm() instanceof Negamax);
		player.setState(state(Phase.SECOND, Player.WHITE, 0, 0, whites, blacks));
		assertTrue(player.getAlgorithm() instanceof EvaluatedNegamax);
		player.setState(state(Phase.FINAL, Player.WHITE, 0, 0, whites, blacks));
		assertTrue(player.getAlgorithm() instanceof Negamax);

		player = new MulinoAIPlayer(Player.WHITE, 3000, 2, new Negamax<MulinoMove>());
		player.setState(state(Phase.SECOND, Player.WHITE, 0, 0, whites, blacks));
		assertTrue(player.getAlgorithm() instanceof Negamax);
	}

	/**
	 * The player's search runs in its own thread within the time budget and plays the move that
	 * completes a line. It plays the move of its deepest search: against Black's two open lines
	 * a search of depth 1 blocks d3, one of depth 2 blocks d5.
	 */
	@Test
	void playerPlaysTheMoveItsSearchFinds() {
		MulinoAIPlayer player = new MulinoAIPlayer(Player.BLACK, 3000, 2);
		player.setState(state(Phase.FIRST, Player.BLACK, 4, 6, "a4 b4 c4 d7 g7", "a1 d1 f4"));
		assertTrue(player.getBestNextMove().toString().matches("g1(d7|g7)"));

		player = new MulinoAIPlayer(Player.WHITE, 3000, 2);
		player.setState(state(Phase.FIRST, Player.WHITE, 5, 5, "a1 c4 e4 e5", "c3 d6 d7 e3"));
		assertEquals("d5", player.getBestNextMove().toString());
	}
}
