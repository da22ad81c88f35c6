/*
 * Describes a final-phase move from one point to another that may remove an opponent piece. Only
 * from is declared here, while to and opponent are inherited fields. The text form puts from ahead
 * of the parent's text, and toAction copies all three points into a PhaseFinalAction.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.PhaseFinalAction;

import obvalor.domain.Position;

public class Phase3Move extends MulinoMoveImpl {
	protected Position from;
	
	public Phase3Move(Position from, Position to) {
		this.from = from;
		this.to = to;
	}
	
	public Phase3Move(Position from, Position to, Position opponent) {
		this.from = from;
		this.to = to;
		this.opponent = opponent;
	}
	
	public Position getFrom() {
		return from;
	}
	
	public void setFrom(Position from) {
		this.from = from;
	}
	
	@Override
	public String toString() {
		return from.toString() + super.toString();
	}
	
	@Override
	public Action toAction() {
		PhaseFinalAction action = new PhaseFinalAction();
		action.setFrom(from.toString());
		action.setTo(to.toString());
		if (opponent != null)
			action.setRemoveOpponentChecker(opponent.toString());
		return action;
	}
	
	@Override
	public Phase3Move cloneMove() {
		// The copy refers to the same Position objects, not copies of them.
		return new Phase3Move(from, to, opponent);
	}
}
