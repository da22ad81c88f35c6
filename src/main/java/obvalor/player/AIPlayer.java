/*
 * Picks moves by running a timed search on a background thread and reading the latest result from
 * a shared Monitor. Each move request starts an AlgorithmIterator on clones of the algorithm,
 * state and evaluator. It then sleeps for the search budget and reads the monitor, which tells the
 * thread to stop. Finally it swaps in a fresh monitor for the next request.
 */
package obvalor.player;

import obvalor.actions.Move;
import obvalor.algorithms.Algorithm;
import obvalor.algorithms.BoardStateEvaluator;
import obvalor.domain.BoardState;

public class AIPlayer<M extends Move> {
	
	private Monitor<M> monitor;
	private Algorithm<M> alg;
	private BoardState<M> state;
	private BoardStateEvaluator<M> evaluator;
	private int timeout;
	private int maxDepth;
	
	private M firstMove;
	private int firstMoveDepth = 0;
	
	/**
	 * Milliseconds held back from the timeout; with a timeout of 60000 the search and the sleep
	 * get 58000. The timeout must exceed this value, because Thread.sleep rejects a negative
	 * argument.
	 */
	private int slack = 2000;
	
	public AIPlayer(Algorithm<M> alg, BoardState<M> state, BoardStateEvaluator<M> evaluator, int timeout, int maxDepth) {
		this.alg = alg;
		this.state = state;
		this.evaluator = evaluator;
		this.timeout = timeout;
		this.maxDepth = maxDepth;
		
		monitor = new Monitor<M>();
	}
	
	public AIPlayer(Algorithm<M> alg, BoardState<M> state, BoardStateEvaluator<M> evaluator, int timeout, int maxDepth, M firstMove, int firstMoveDepth) {
		this(alg, state, evaluator, timeout, maxDepth);
		this.firstMove = firstMove;
		this.firstMoveDepth = firstMoveDepth;
	}

	public Algorithm<M> getAlgorithm() {
		return alg;
	}
	
	public void setAlgorithm(Algorithm<M> alg) {
		this.alg = alg;
	}
	
	public BoardState<M> getState() {
		return state;
	}
	
	public void setState(BoardState<M> state) {
		this.state = state;
	}
	
	public BoardStateEvaluator<M> getEvaluator() {
		return evaluator;
	}
	
	public void setEvaluator(BoardStateEvaluator<M> evaluator) {
		this.evaluator = evaluator;
	}
	
	public int getTimeout() {
		return timeout;
	}
	
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	
	public int getMaxDepth() {
		return maxDepth;
	}
	
	public void setMaxDepth(int maxDepth) {
		this.maxDepth = maxDepth;
	}
	
	public M getFirstMove() {
		return firstMove;
	}

	public void setFirstMove(M move) {
		this.firstMove = move;
	}
	
	public int getFirstMoveDepth() {
		return firstMoveDepth;
	}

	public void setFirstMoveDepth(int depth) {
		this.firstMoveDepth = depth;
	}
	
	public M getBestFirstMove() {
		startCalculating();
		
		M move;
		
		// The reached depth counts published results. The preset opening move wins only if fewer
		// than firstMoveDepth results arrived. Reading the depth already signals the search thread
		// to stop.
		if (monitor.getReachedDepth() < firstMoveDepth && firstMove != null) {
			move = firstMove;
		}
		else {
			move = monitor.getBestMove();
		}
		
		stopCalculating(move);
		
		return move;
	}
	
	public M getBestNextMove() {
		startCalculating();
		
		M move = monitor.getBestMove();
		
		stopCalculating(move);
		
		return move;
	}

	private void startCalculating() {
		AlgorithmIterator<M> iterator = new AlgorithmIterator<M>(
				alg.getClone(),
				state.getClone(),
				evaluator.getClone(),
				monitor, timeout - slack,
				maxDepth);
		
		iterator.start();
		
		try {
			Thread.sleep(timeout - slack);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	private void stopCalculating(M move) {
		// A fresh monitor starts at depth 0 with keepAlive true. The old thread keeps its own
		// reference, already stopped, so its late writes never reach the next request.
		monitor = new Monitor<M>();
	}
	
}
