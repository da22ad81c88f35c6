/*
 * Phase-two sliding move that adds a from point to the inherited to and optional opponent.
 * toString and toAction both include all three, with the removal set only when a capture is
 * present.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase2Action;

import obvalor.domain.Position;

/**
 * Azione relativa alla fase 2 del gioco del Mulino.
 */
public class Phase2Move extends MulinoMoveImpl {
    
    // Inizio della mossa.
    protected Position from;

    public Phase2Move(Position from, Position to) {
        this.from = from;
        this.to = to;
    }
    
    public Phase2Move(Position from, Position to, Position opponent) {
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
        // The text is from's text followed by to's text, and then opponent's text when a capture
        // is present, so moves that differ only in their start point print differently.
        return this.from.toString() + super.toString();
    }
    
    @Override
    public Action toAction() {
        // Phase2Action receives both endpoints as text; the opponent's removal is set only when
        // opponent is not null.
        Phase2Action action = new Phase2Action();
        action.setFrom(from.toString());
        action.setTo(to.toString());
        if(opponent != null) {
            action.setRemoveOpponentChecker(opponent.toString());
        }
        return action;
    }
    
    @Override
    public Phase2Move cloneMove() {
        return new Phase2Move(this.from, this.to, this.opponent);
    }
    
}
