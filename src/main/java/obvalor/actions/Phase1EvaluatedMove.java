/*
 * Placement move that also carries a heuristic score and sorts from highest to lowest score. Its
 * action and clone behave like Phase1Move's, and the clone keeps the score.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase1Action;

import obvalor.domain.Position;

/**
 * Mossa della fase 1 con valore euristico associato.
 */
public class Phase1EvaluatedMove extends Phase1Move implements EvaluatedMulinoMove {

    private int value;
    
    public Phase1EvaluatedMove(Position to, int value) {
        super(to);
        this.value = value;
    }
    
    public Phase1EvaluatedMove(Position to, Position opponent, int value) {
        super(to, opponent);
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
    
    /**
     * For example, value 5 compared with 3 returns -1, so 5 sorts first; equal scores fall back to
     * comparing toString() text, so two moves compare as 0 only when both score and printed
     * positions match.
     */
    @Override
    public int compareTo(EvaluatedMove<MulinoMove> o) {
        // Ordinamento inverso.
        return value < o.getValue() ? 1 : value > o.getValue() ? -1 : this.toString().compareTo(o.toString());
    }
    
    @Override
    public Action toAction() {
        Phase1Action action = new Phase1Action();
        action.setPutPosition(to.toString());
        if(opponent != null) {
            action.setRemoveOpponentChecker(opponent.toString());
        }
        return action;
    }
    
    @Override
    public Phase1EvaluatedMove cloneMove() {
        // The score is copied along with the positions, so the clone orders the same way as the
        // original.
        return new Phase1EvaluatedMove(this.to, this.opponent, this.getValue());
    }
}
