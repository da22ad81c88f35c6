/*
 * Holds a final-phase move (from, to, optional captured opponent point) with a precomputed score,
 * so moves sort best-first and convert to the library's PhaseFinalAction. When two scores are
 * equal, the moves are ordered by their text form, so moves with distinct text stay separate in a
 * sorted set.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.PhaseFinalAction;

import obvalor.domain.Position;

public class Phase3EvaluatedMove extends Phase3Move implements EvaluatedMulinoMove {
	private int value;

	public Phase3EvaluatedMove(Position from, Position to, int value) {
		super(from, to);
		this.value = value;
	}

	public Phase3EvaluatedMove(Position from, Position to, Position opponent, int value) {
		super(from, to, opponent);
		this.value = value;
	}
	
	@Override
	public int getValue() {
		return value;
	}

	// Higher values sort first; equal values are ordered by their text form
	@Override
	public int compareTo(EvaluatedMove<MulinoMove> o) {
		return value < o.getValue() ? 1 : value > o.getValue() ? -1 : toString().compareTo(o.toString());
	}
	
	@Override
	public Action toAction() {
		PhaseFinalAction action = new PhaseFinalAction();
		action.setFrom(from.toString());
		action.setTo(to.toString());
		// A null opponent means no capture, so the action carries no removal.
		if (opponent != null)
			action.setRemoveOpponentChecker(opponent.toString());
		return action;
	}
	
	@Override
	public Phase3EvaluatedMove cloneMove() {
		// The score is copied too, so the clone sorts exactly like the original.
		return new Phase3EvaluatedMove(from, to, opponent, getValue());
	}
}
