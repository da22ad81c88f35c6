/*
 * Iterative-deepening worker thread: it calls the algorithm at growing depths and publishes each
 * result to the monitor. It stops when the monitor says so, when the time is up, when maxDepth is
 * passed, or when the last round took more than half the remaining time.
 */
package obvalor.player;

import java.util.ConcurrentModificationException;
import java.util.Date;

import obvalor.actions.Move;
import obvalor.algorithms.Algorithm;
import obvalor.algorithms.BoardStateEvaluator;
import obvalor.domain.BoardState;

public class AlgorithmIterator<M extends Move> extends Thread {
	
	private Algorithm<M> alg;
	private BoardState<M> state;
	private BoardStateEvaluator<M> evaluator;
	
	private Monitor<M> monitor;
	
	private int timeout;
	private int maxDepth;
	
	public AlgorithmIterator(Algorithm<M> alg, BoardState<M> state, BoardStateEvaluator<M> evaluator, Monitor<M> monitor, int timeout, int maxDepth) {
		this.alg = alg;
		this.state = state;
		this.evaluator = evaluator;
		
		this.monitor = monitor;
		
		this.timeout = timeout;
		this.maxDepth = maxDepth;
	}
	
	@Override
	public void run() {
		try {
			long start = new Date().getTime();
			long end = start + timeout;
			long last;
			long enter;
			int depth;
			
			// A depth-1 move that ends the game caps the search at depth 1.
			M move = alg.getBestMove(state, evaluator, 1);
			state.makeMove(move);
			if (state.isOver()) {
				maxDepth = 1;
			}
			state.unmakeMove(move);
			enter = start;
			depth = 1;
			// setBestMove runs first in the condition, so each result is published before the
			// other stop checks.
			while (monitor.setBestMove(move) && new Date().getTime() < end && depth <= maxDepth) {
				last = new Date().getTime() - enter;
				enter = new Date().getTime();
				// Example: a round took 10 s and 15 s remain; 10 > 7.5, so it stops. The first
				// round's time runs from start, so it includes the depth-1 search.
				if (last > (end - new Date().getTime()) / 2) {
					break;
				}
				move = alg.getBestMove(state, evaluator, depth);
				depth++;
			}
		}
		catch (ConcurrentModificationException e) {
		}
	}

}
