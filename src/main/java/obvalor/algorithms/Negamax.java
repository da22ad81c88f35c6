/*
 * Runs generic alpha-beta negamax over any BoardState, making and unmaking each move in place and
 * scoring leaves with the evaluator. getBestMove sets the window from the evaluator's maximum and
 * stores the state and evaluator in fields for the recursive calls.
 */
package obvalor.algorithms;

import java.util.Collection;

import obvalor.actions.Move;
import obvalor.domain.BoardState;

public class Negamax<M extends Move> implements Algorithm<M> {
	private BoardState<M> state;
	private BoardStateEvaluator<M> evaluator;

	@Override
	public M getBestMove(BoardState<M> state, BoardStateEvaluator<M> evaluator, int depth) {
		if (depth <= 0)
			throw new IllegalArgumentException("Search depth MUST be > 0");

		this.state = state;
		this.evaluator = evaluator;

		int beta = evaluator.maxEvaluateValue(state);
		int alpha = -beta;
		M bestMove = null;
		Collection<M> moves = state.getPossibleMoves();
		if (moves.isEmpty())
			return null;

		for (M move : moves) {
			state.makeMove(move);
			int score = -negamax(depth-1, -beta, -alpha);
			state.unmakeMove(move);
			
			// The first move is always taken, so a move is returned even when every score fails
			// low.
			if (score <= alpha && bestMove != null)
			    continue;

			alpha = score;
			bestMove = move;
			
			if (alpha >= beta)
				break;
		}
		return bestMove;
	}

	private int negamax(int depth, int alpha, int beta) {
		if (depth == 0 || state.isOver()) {
			// At depth 0 the raw evaluation is returned; a game that ends earlier loses the
			// remaining depth, so an end 2 plies early scores 2 less.
			return evaluator.evaluate(state) - depth;
		}
		Collection<M> moves = state.getPossibleMoves();
		// No legal move: pass the turn to the other player
		if (moves.isEmpty()) {
			// The turn moves with next and previous as a pair, so the state's turn is back where
			// it started when this level returns.
			state.next();
			int value = -negamax(depth-1, -beta, -alpha);
			state.previous();
			return value;
		}

		for (M move : moves) {
			state.makeMove(move);
			int score = -negamax(depth-1, -beta, -alpha);
			state.unmakeMove(move);
			if (score <= alpha)
			    continue;

			alpha = score;
			if (alpha >= beta)
			    break;
		}
		// Returns alpha, which stays at the incoming bound when no move beats it.
		return alpha;
	}
	
	@Override
	public Algorithm<M> getClone() {
		return new Negamax<M>();
	}
}
