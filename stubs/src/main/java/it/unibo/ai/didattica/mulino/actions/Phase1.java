// Part of the stand-in for the course library, which a real user puts on the class path: the
// referee of the first phase.
package it.unibo.ai.didattica.mulino.actions;

import it.unibo.ai.didattica.mulino.domain.State;
import it.unibo.ai.didattica.mulino.domain.State.Checker;

public class Phase1 {

	/**
	 * Places a piece of checker on an empty point while it has pieces left to place. The phase
	 * turns SECOND when neither side has pieces left to place.
	 */
	public static State applyMove(State state, Action action, Checker checker) throws WrongPositionException {
		if (state.getCurrentPhase() != State.Phase.FIRST || !(action instanceof Phase1Action))
			throw new WrongPositionException("Not a move of the first phase: " + action);
		int toPlace = checker == Checker.WHITE ? state.getWhiteCheckers() : state.getBlackCheckers();
		if (toPlace <= 0)
			throw new WrongPositionException("No " + checker.name() + " piece left to place");
		Phase1Action put = (Phase1Action) action;
		Rules.move(state, checker, null, put.getPutPosition(), put.getRemoveOpponentChecker(), false);

		if (checker == Checker.WHITE)
			state.setWhiteCheckers(toPlace - 1);
		else
			state.setBlackCheckers(toPlace - 1);
		if (state.getWhiteCheckers() == 0 && state.getBlackCheckers() == 0)
			state.setCurrentPhase(State.Phase.SECOND);
		return state;
	}
}
