/*
 * Phase-two sliding move that also carries a heuristic score and sorts from highest to lowest
 * score. The tie-break text comes from Phase2Move.toString, so it includes the start point.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase2Action;

import obvalor.domain.Position;

/**
 * Mossa della fase 2 di Mulino con valore euristico associato.
 */
public class Phase2EvaluatedMove extends Phase2Move implements EvaluatedMulinoMove {

    private int value;

    public Phase2EvaluatedMove(Position from, Position to, int value) {
        super(from, to);
        this.value = value;
    }
    
    public Phase2EvaluatedMove(Position from, Position to, Position opponent, int value) {
        super(from, to, opponent);
        this.value = value;
    }
    
    @Override
    public int getValue() {
        return value;
    }
    
    /**
     * For example, value 2 against 7 returns 1, so this move sorts after the other. With equal
     * scores the text starts with from, so moves with the same score that start from different
     * points do not compare as 0.
     */
    @Override
    public int compareTo(EvaluatedMove<MulinoMove> o) {
        // Ordinamento inverso.
        return value < o.getValue() ? 1 : value > o.getValue() ? -1 : this.toString().compareTo(o.toString());
    }
    
    @Override
    public Action toAction() {
        Phase2Action action = new Phase2Action();
        action.setFrom(from.toString());
        action.setTo(to.toString());
        if(opponent != null) {
            action.setRemoveOpponentChecker(opponent.toString());
        }
        return action;
    }
    
    @Override
    public Phase2EvaluatedMove cloneMove() {
        // Copies from, to, opponent and the score, so the copy produces the same action and sorts
        // the same way.
        return new Phase2EvaluatedMove(this.from, this.to, this.opponent, this.getValue());
    }
}
