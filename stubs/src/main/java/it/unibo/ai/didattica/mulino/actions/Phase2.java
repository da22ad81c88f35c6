// Part of the stand-in for the course library, which a real user puts on the class path: the
// referee of the second phase.
package it.unibo.ai.didattica.mulino.actions;

import it.unibo.ai.didattica.mulino.domain.State;
import it.unibo.ai.didattica.mulino.domain.State.Checker;

public class Phase2 {

	/**
	 * Moves a piece of checker to an empty adjacent point. The phase turns FINAL when either side
	 * has exactly three pieces.
	 */
	public static State applyMove(State state, Action action, Checker checker) throws WrongPositionException {
		if (state.getCurrentPhase() != State.Phase.SECOND || !(action instanceof Phase2Action))
			throw new WrongPositionException("Not a move of the second phase: " + action);
		Phase2Action move = (Phase2Action) action;
		Rules.move(state, checker, move.getFrom(), move.getTo(), move.getRemoveOpponentChecker(), true);

		if (state.getWhiteCheckersOnBoard() == 3 || state.getBlackCheckersOnBoard() == 3)
			state.setCurrentPhase(State.Phase.FINAL);
		return state;
	}
}
