/*
 * Scores a board state and gives the bound on those scores for a search window.
 */
package obvalor.algorithms;

import obvalor.actions.Move;
import obvalor.domain.BoardState;

public interface BoardStateEvaluator<M extends Move> {
	int evaluate(BoardState<M> state);
	int maxEvaluateValue(BoardState<M> state);
	BoardStateEvaluator<M> getClone();
}
