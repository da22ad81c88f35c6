package obvalor.domain;

import java.util.SortedSet;

import obvalor.actions.EvaluatedMove;
import obvalor.actions.Move;

/**
 * Board state that can also list its possible moves together with their evaluation values.
 *
 * @param <M>	Move class to use in the interface
 * @param <EM>	Corresponding EvaluatedMove class to use in the interface
 */
public interface EvaluatedBoardState<M extends Move, EM extends EvaluatedMove<M>> extends BoardState<M> {

	/**
	 * Order comes from the implementation's comparator; EvaluatedMulinoState puts the highest
	 * score first.
	 */
	SortedSet<EM> getEvaluatedPossibleMoves();
	
	void makeMove(EM move);
	
	void unmakeMove(EM move);
}
