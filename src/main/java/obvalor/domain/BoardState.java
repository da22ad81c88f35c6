package obvalor.domain;

import java.util.Collection;

import obvalor.actions.Move;

/**
 * Describes board state of a generic adversarial game.
 *
 * @param <M> Move class to use in the interface
 */
public interface BoardState<M extends Move> {
	
	boolean isOver();

	Collection<M> getPossibleMoves();

	void makeMove(M move);
	
	/**
	 * Expected to exactly undo makeMove of the same move, as move scoring relies on it.
	 */
	void unmakeMove(M move);
	
	void next();
	
	void previous();
	
	BoardState<M> getClone();
}
