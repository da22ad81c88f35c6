// Part of the stand-in for the course library, which a real user puts on the class path: the
// referee of the final phase.
package it.unibo.ai.didattica.mulino.actions;

import it.unibo.ai.didattica.mulino.domain.State;
import it.unibo.ai.didattica.mulino.domain.State.Checker;

public class PhaseFinal {

	/**
	 * Moves a piece of checker to an empty point: any one when checker has three pieces, an
	 * adjacent one otherwise.
	 */
	public static State applyMove(State state, Action action, Checker checker) throws WrongPositionException {
		if (state.getCurrentPhase() != State.Phase.FINAL || !(action instanceof PhaseFinalAction))
			throw new WrongPositionException("Not a move of the final phase: " + action);
		PhaseFinalAction move = (PhaseFinalAction) action;
		int onBoard = checker == Checker.WHITE ? state.getWhiteCheckersOnBoard() : state.getBlackCheckersOnBoard();
		Rules.move(state, checker, move.getFrom(), move.getTo(), move.getRemoveOpponentChecker(), onBoard > 3);
		return state;
	}
}
