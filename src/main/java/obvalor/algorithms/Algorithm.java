/*
 * Search strategy that picks a move to a given depth and can copy itself.
 */
package obvalor.algorithms;

import obvalor.actions.Move;
import obvalor.domain.BoardState;

public interface Algorithm<M extends Move> {
	M getBestMove(BoardState<M> state, BoardStateEvaluator<M> evaluator, int depth);
	Algorithm<M> getClone();
}
