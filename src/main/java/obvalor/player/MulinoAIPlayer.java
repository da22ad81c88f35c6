/*
 * Mulino player that builds its own state and evaluator for the given side. It gives White a
 * preset opening move. With the default constructor it also switches search algorithm as the game
 * phase changes on each setState.
 */
package obvalor.player;

import it.unibo.ai.didattica.mulino.domain.State;

import obvalor.actions.EvaluatedMulinoMove;
import obvalor.actions.MulinoMove;
import obvalor.actions.Phase1Move;
import obvalor.algorithms.Algorithm;
import obvalor.algorithms.EvaluatedNegamax;
import obvalor.algorithms.MulinoBoardStateEvaluator;
import obvalor.algorithms.Negamax;
import obvalor.domain.BoardState;
import obvalor.domain.MulinoStateImpl;
import obvalor.domain.Player;
import obvalor.domain.Position;

public class MulinoAIPlayer extends AIPlayer<MulinoMove> {
	
	private boolean changeAlg = false;

	public MulinoAIPlayer(Player player, int timeout, int maxDepth, Algorithm<MulinoMove> alg) {
		super(alg,
			new MulinoStateImpl(player),
			new MulinoBoardStateEvaluator(),
			timeout,
			maxDepth);
		
		if (player == Player.WHITE) {
			// fixed opening move, used while the search has not reached depth 10
			super.setFirstMove(new Phase1Move(Position.d2));
			super.setFirstMoveDepth(10);
		}
	}
	
	public MulinoAIPlayer(Player player, int timeout, int maxDepth) {
		this(player, timeout, maxDepth, new Negamax<MulinoMove>());
		// Only the constructor without an algorithm argument enables switching, so an explicitly
		// passed algorithm is never replaced.
		changeAlg  = true;
	}
	
	@Override
	public void setState(BoardState<MulinoMove> state) {
		super.setState(state);
		
		if (changeAlg) {
			// The cast needs a MulinoStateImpl, and only when switching is on. In phases other
			// than SECOND and FINAL the current algorithm is kept.
			if (((MulinoStateImpl)state).getCurrentPhase() == State.Phase.SECOND) {
				setAlgorithm(new EvaluatedNegamax<MulinoMove, EvaluatedMulinoMove>());
			}
			else if (((MulinoStateImpl)state).getCurrentPhase() == State.Phase.FINAL) {
				setAlgorithm(new Negamax<MulinoMove>());
			}
		}
	}
	
}
