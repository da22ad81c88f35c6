/*
 * Lists the current player's moves by applying each candidate to the shared position sets, testing
 * the target with MulinoUtil.hasCompletedTriple, then restoring the sets exactly. A candidate that
 * completes a triple becomes one move per removable opponent checker. These moves come before
 * plain moves in the result. getClone builds a separate state with the same board contents.
 */
package obvalor.domain;

import java.util.ArrayList;
import java.util.List;

import obvalor.actions.MulinoMove;
import obvalor.actions.MulinoUtil;
import obvalor.actions.Phase1Move;
import obvalor.actions.Phase2Move;
import obvalor.actions.Phase3Move;

public class MulinoStateImpl extends MulinoBoardState {

	
	public MulinoStateImpl(Player currentPlayer) {
		super(currentPlayer);
	}
	
	public MulinoStateImpl(Player currentPlayer, boolean isLastMill){
		super(currentPlayer, isLastMill);
	}
	
	/**
	 * Any phase other than FIRST or SECOND, including FINAL, goes to the phase-three generator.
	 */
	public List<MulinoMove> getPossibleMoves() {
		List<MulinoMove> moves = new ArrayList<MulinoMove>();
		List<MulinoMove> moveWithoutRemoves = new ArrayList<MulinoMove>();
		
		switch (getCurrentPhase()) {
		case FIRST:
			addPhase1PossibleMoves(moves, moveWithoutRemoves);
			break;
		case SECOND:
			addPhase2PossibleMoves(moves, moveWithoutRemoves);
			break;
		default:
			addPhase3PossibleMoves(moves, moveWithoutRemoves);
		}
		
		moves.addAll(moveWithoutRemoves);
		return moves;
	}

	private void addPhase1PossibleMoves(List<MulinoMove> moves, List<MulinoMove> moveWithoutRemoves) {
		// Iterates over an array copy because the loop body removes from and re-adds to the
		// empties set; iterating the HashSet itself would throw ConcurrentModificationException.
		for(Position to: getEmpties().toArray(new Position[0])){
			Phase1Move move = new Phase1Move(to);
			
			getEmpties().remove(move.getTo());
			getPositions(getCurrentPlayer()).add(move.getTo());
			addMoves(moves, moveWithoutRemoves, move);
			getPositions(getCurrentPlayer()).remove(move.getTo());
			getEmpties().add(move.getTo());
		}
	}

	private void addPhase2PossibleMoves(List<MulinoMove> moves, List<MulinoMove> moveWithoutRemoves) {
		for(Position from: getPositions(getCurrentPlayer()).toArray(new Position[0])){
			// getCloseTos returns a new set, so only the outer loop needs a copy of the changing
			// player set.
			for(Position to: getCloseTos(from)){
				Phase2Move move = new Phase2Move(from, to);
				
				// The move is applied before addMoves so the triple test sees from vacated and to
				// occupied; the four lines after it restore both sets before the next candidate.
				getPositions(getCurrentPlayer()).remove(move.getFrom());
				getEmpties().add(move.getFrom());
				getEmpties().remove(move.getTo());
				getPositions(getCurrentPlayer()).add(move.getTo());
				
				addMoves(moves, moveWithoutRemoves, move);
				
				getEmpties().remove(move.getFrom());
				getPositions(getCurrentPlayer()).add(move.getFrom());
				getPositions(getCurrentPlayer()).remove(move.getTo());
				getEmpties().add(move.getTo());
			}
		}
	}

	private void addPhase3PossibleMoves(List<MulinoMove> moves, List<MulinoMove> moveWithoutRemoves) {
		Position[] froms = getPositions(getCurrentPlayer()).toArray(new Position[0]);
		
		for(Position from: froms){
			// With more than 3 checkers, targets are only empty neighbours; with 3 or fewer, any
			// empty position. For example, 3 checkers and 10 empties give 30 candidates. Both
			// target lists are array copies because empties changes inside the loop.
			for(Position to: froms.length > 3 ? getCloseTos(from).toArray(new Position[0]): getEmpties().toArray(new Position[0])){
				Phase3Move move = new Phase3Move(from, to);
				
				getPositions(getCurrentPlayer()).remove(move.getFrom());
				getEmpties().add(move.getFrom());
				getEmpties().remove(move.getTo());
				getPositions(getCurrentPlayer()).add(move.getTo());
				
				addMoves(moves, moveWithoutRemoves, move);
				
				getEmpties().remove(move.getFrom());
				getPositions(getCurrentPlayer()).add(move.getFrom());
				getPositions(getCurrentPlayer()).remove(move.getTo());
				getEmpties().add(move.getTo());
			}
		}
	}

	private void addMoves(List<MulinoMove> moves, List<MulinoMove> moveWithoutRemoves, MulinoMove move) {
		// Runs while the candidate is applied. When to completes a triple, the plain move is
		// dropped, and each removable opponent checker yields one clone with that opponent set; 2
		// removable checkers give 2 moves.
		if(MulinoUtil.hasCompletedTriple(this, move.getTo(), getCurrentPlayer())){
			for(Position opponent: getRemovableOpponents()){
				MulinoMove moveWithRemove = move.cloneMove();
				moveWithRemove.setOpponent(opponent);
				
				moves.add(moveWithRemove);
			}
					
		}else moveWithoutRemoves.add(move);	
	}
	
	/**
	 * The new state starts with every position empty, so it adds the pieces and removes them from
	 * the empties. The lastMills history is not copied.
	 */
	public BoardState<MulinoMove> getClone() {
		MulinoStateImpl clone = new MulinoStateImpl(getCurrentPlayer(), isLastMill());
		clone.setCurrentPhase(getCurrentPhase());
		clone.setToPlaceBlacks(getToPlaceBlacks());
		clone.setToPlaceWhites(getToPlaceWhites());
		clone.getBlacks().addAll(getBlacks());
		clone.getWhites().addAll(getWhites());
		clone.getEmpties().removeAll(getBlacks());
		clone.getEmpties().removeAll(getWhites());
		
		return clone;
	}
}
