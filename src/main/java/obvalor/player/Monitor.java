/*
 * Synchronised handoff between the search thread and the player. Any read by the player clears
 * keepAlive, which the writer sees as the return value of its next setBestMove.
 */
package obvalor.player;

import obvalor.actions.Move;

public class Monitor<M extends Move> {
	
	private M bestMove;
	private int reachedDepth = 0;
	
	private boolean keepAlive = true;
	
	public synchronized boolean setBestMove(M move) {
		bestMove = move;
		reachedDepth++;
		return keepAlive;
	}
	
	public synchronized int getReachedDepth() {
		keepAlive = false;
		return reachedDepth;
	}
	
	public synchronized M getBestMove() {
		keepAlive = false;
		return bestMove;
	}
	
}
