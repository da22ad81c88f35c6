/*
 * Phase-one placement move: to is the point where a piece is placed, and opponent is an optional
 * point to capture. toAction turns it into a Phase1Action, setting the removal only when a capture
 * is present.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase1Action;

import obvalor.domain.Position;

/**
 * Mossa riservata alla fase 1.
 */
public class Phase1Move extends MulinoMoveImpl {

    public Phase1Move(Position to) {
        super.to = to;
    }
    
    public Phase1Move(Position to, Position opponent) {
        super.to = to;
        super.opponent = opponent;
    }
    
    @Override
    public Action toAction() {
        Phase1Action action = new Phase1Action();
        action.setPutPosition(to.toString());
        // A null opponent means no capture, so the removal field of the action is left unset.
        if(opponent != null) {
            action.setRemoveOpponentChecker(opponent.toString());
        }
        return action;
    }
    
    @Override
    public Phase1Move cloneMove() {
        return new Phase1Move(this.to, this.opponent);
    }
    
}
