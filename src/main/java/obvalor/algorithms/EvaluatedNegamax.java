/*
 * Runs alpha-beta negamax over moves that already carry scores, making and unmaking each one in
 * place on the shared state. The top level builds its window from the evaluator's maximum. Below
 * that level, leaves take the first, highest-sorted move's score instead of calling the evaluator.
 * A finished game scores as the negated value of the last move minus the remaining depth.
 */
package obvalor.algorithms;

import java.util.SortedSet;

import obvalor.actions.EvaluatedMove;
import obvalor.actions.Move;
import obvalor.domain.BoardState;
import obvalor.domain.EvaluatedBoardState;

public class EvaluatedNegamax<M extends Move, EM extends EvaluatedMove<M>> implements Algorithm<M> {
	/**
	 * Set by each top-level call and read by negamax during that search.
	 */
	private EvaluatedBoardState<M, EM> state;

	@Override
	@SuppressWarnings("unchecked")
	public M getBestMove(BoardState<M> state, BoardStateEvaluator<M> evaluator, int depth) {
		// The cast throws ClassCastException unless the state is an EvaluatedBoardState.
		return (M) getBestMove((EvaluatedBoardState<M, EM>) state, evaluator, depth);
	}

	public EM getBestMove(EvaluatedBoardState<M, EM> state, BoardStateEvaluator<M> evaluator, int depth) {
		if (depth <= 0)
			throw new IllegalArgumentException("Search depth MUST be > 0");

		this.state = state;

		int beta = evaluator.maxEvaluateValue(state);
		int alpha = -beta;
		EM bestMove = null;
		SortedSet<EM> moves = state.getEvaluatedPossibleMoves();
		
		if (moves.isEmpty())
			return null;
		// With no lookahead, the first move in the set's order is the answer.
		if (depth == 1)
			return moves.first();

		for (EM move : moves) {
			state.makeMove(move);
			int score = -negamax(move, depth-1, -beta, -alpha);
			state.unmakeMove(move);
			
			// The first move is kept even when its score does not rise above -beta.
			if (score <= alpha && bestMove != null)
			    continue;

			alpha = score;
			bestMove = move;
			
			if (alpha >= beta)
				break;
		}
		return bestMove;
	}

	private int negamax(EM lastMove, int depth, int alpha, int beta) {
		if (state.isOver()) {
			// The remaining depth is subtracted, so reaching the same end with more depth left
			// gives a lower score.
			return -lastMove.getValue() - depth;
		}
		SortedSet<EM> moves = state.getEvaluatedPossibleMoves();
		// An empty move set at a depth above 1 skips the loop and returns alpha unchanged.
		if (depth == 1)
			return moves.first().getValue();

		for (EM move : moves) {
			state.makeMove(move);
			int score = -negamax(move, depth-1, -beta, -alpha);
			state.unmakeMove(move);
			if (score <= alpha)
			    continue;

			alpha = score;
			if (alpha >= beta)
			    break;
		}
		return alpha;
	}

	@Override
	public Algorithm<M> getClone() {
		return new EvaluatedNegamax<M, EM>();
	}
}
