/*
 * Extends the Mulino board state so it can list legal moves with scores, sorted best first. The
 * generator for the current phase finds candidate moves. addMoves tries each candidate on the
 * board to see whether it closes a triple, and if it does, expands it into one move per removable
 * opponent piece. addMove then scores each final move by making it, evaluating the result and
 * unmaking it. All of this works on the live board, so each candidate must leave the board as it
 * found it. getClone copies the state together with its evaluator.
 */
package obvalor.domain;

import java.util.Collection;
import java.util.Comparator;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import obvalor.actions.EvaluatedMulinoMove;
import obvalor.actions.MulinoMove;
import obvalor.actions.MulinoUtil;
import obvalor.actions.Phase1EvaluatedMove;
import obvalor.actions.Phase1Move;
import obvalor.actions.Phase2EvaluatedMove;
import obvalor.actions.Phase2Move;
import obvalor.actions.Phase3EvaluatedMove;
import obvalor.actions.Phase3Move;
import obvalor.algorithms.BoardStateEvaluator;

public class EvaluatedMulinoState extends MulinoStateImpl implements EvaluatedBoardState<MulinoMove, EvaluatedMulinoMove> {

	private BoardStateEvaluator<MulinoMove> evaluator;
	
	public EvaluatedMulinoState(Player currentPlayer, 
			BoardStateEvaluator<MulinoMove> evaluator) {
		super(currentPlayer);
		this.evaluator = evaluator;
	}

	public EvaluatedMulinoState(Player currentPlayer, 
			boolean isLastMill, BoardStateEvaluator<MulinoMove> evaluator) {
		super(currentPlayer, isLastMill);
		this.evaluator = evaluator;
	}
	
	/**
	 * The comparator never returns 0, so moves with equal scores are all kept in the TreeSet
	 * rather than merged as duplicates.
	 */
	private class EvaluatedMulinoMoveComparator implements
			Comparator<EvaluatedMulinoMove> {

		@Override
		public int compare(EvaluatedMulinoMove e1, EvaluatedMulinoMove e2) {
			// highest score first
			return e1.getValue() < e2.getValue() ? 1 : -1;
		}
	}

	@Override
	public SortedSet<EvaluatedMulinoMove> getEvaluatedPossibleMoves() {
		SortedSet<EvaluatedMulinoMove> evaluatedMoves = new TreeSet<EvaluatedMulinoMove>(
				new EvaluatedMulinoMoveComparator());

		switch (getCurrentPhase()) {
		case FIRST:
			addPhase1EvaluatedPossibleMoves(evaluatedMoves);
			break;
		case SECOND:
			addPhase2EvaluatedPossibleMoves(evaluatedMoves);
			break;
		// Any phase other than FIRST and SECOND uses the phase 3 generator.
		default:
			addPhase3EvaluatedPossibleMoves(evaluatedMoves);
		}

		return evaluatedMoves;
	}

	private void addPhase1EvaluatedPossibleMoves(
			Collection<EvaluatedMulinoMove> evaluatedMoves) {
		// The loop iterates over an array copy, so it does not depend on the sets that addMoves
		// changes while it tries each move.
		for (Position to : getEmpties().toArray(new Position[0])) {
			addMoves(evaluatedMoves, new Phase1Move(to));
		}
	}

	private void addPhase2EvaluatedPossibleMoves(
			Collection<EvaluatedMulinoMove> evaluatedMoves) {
		for (Position from : getPositions(getCurrentPlayer()).toArray(
				new Position[0])) {
			// In phase 2 a piece only moves to the positions that getCloseTos(from) returns.
			for (Position to : getCloseTos(from)) {
				addMoves(evaluatedMoves, new Phase2Move(from, to));
			}
		}
	}
	
	private void addPhase3EvaluatedPossibleMoves(
			Collection<EvaluatedMulinoMove> evaluatedMoves) {
		Set<Position> froms = getPositions(getCurrentPlayer());
		for (Position from : froms.toArray(new Position[0])) {
			// With more than three pieces, moves are limited to close positions; with three or
			// fewer, a piece may go to any empty position. For example, 4 pieces use getCloseTos
			// and 3 use getEmpties.
			Set<Position> tos = froms.size() > 3 ? getCloseTos(from)
					: getEmpties();
			for (Position to : tos.toArray(new Position[0])) {
				addMoves(evaluatedMoves, new Phase3Move(from, to));
			}
		}
	}

	private void addMoves(Collection<EvaluatedMulinoMove> evaluatedMoves,
			MulinoMove move) {
		// The move is applied only to test whether its destination completes a triple for the
		// current player.
		doBoardMove(move);
		if (MulinoUtil.hasCompletedTriple(this,
				move.getTo(), getCurrentPlayer())) {
			// restore the board before listing the removable opponents
			undoBoardMove(move);
			for (Position opponent : getRemovableOpponents().toArray(
					new Position[0])) {
				// Each removable opponent piece gets its own copy of the move, so a triple-closing
				// move with three removable pieces yields three entries.
				MulinoMove moveWithRemove = move.cloneMove();
				moveWithRemove.setOpponent(opponent);
				addMove(evaluatedMoves, moveWithRemove);
			}
		} else {
			undoBoardMove(move);
			addMove(evaluatedMoves, move);
		}
	}
	
	private void addMove(Collection<EvaluatedMulinoMove> evaluatedMoves,
			MulinoMove move) {
		makeMove(move);
		// The evaluation of the state after the move is negated before it is stored, and the
		// comparator then puts the highest stored score first.
		int score = - evaluator.evaluate(this);
		unmakeMove(move);
		
		// The phase is read after unmakeMove, so it is the phase of the state the move starts
		// from, and it picks the evaluated-move class. Phases 2 and 3 cast move to read its
		// origin.
		switch (getCurrentPhase()) {
		case FIRST:
			evaluatedMoves.add(new Phase1EvaluatedMove(move
					.getTo(), move.getOpponent(), score));
			break;
		case SECOND:
			evaluatedMoves.add(new Phase2EvaluatedMove(
					((Phase2Move) move).getFrom(), move
							.getTo(), move.getOpponent(), score));
			break;
		default:
			evaluatedMoves.add(new Phase3EvaluatedMove(
					((Phase3Move) move).getFrom(), move
							.getTo(), move.getOpponent(), score));
		}
	}

	@Override
	public void makeMove(EvaluatedMulinoMove move) {
		// This delegates to the MulinoMove overload, so an evaluated move is played the same way
		// as a plain one.
		makeMove((MulinoMove) move);
	}

	@Override
	public void unmakeMove(EvaluatedMulinoMove move) {
		unmakeMove((MulinoMove) move);
	}

	@Override
	public BoardState<MulinoMove> getClone() {
		// The clone copies the current player, last-mill flag, phase and pieces-to-place counts;
		// the evaluator object itself is shared with the clone.
		EvaluatedMulinoState clone = new EvaluatedMulinoState(
				getCurrentPlayer(), isLastMill(), evaluator);
		clone.setCurrentPhase(getCurrentPhase());
		clone.setToPlaceBlacks(getToPlaceBlacks());
		clone.setToPlaceWhites(getToPlaceWhites());

		// Occupied positions are added to the clone's sets and removed from its empties, which
		// relies on the constructor filling empties.
		clone.getBlacks().addAll(getBlacks());
		clone.getWhites().addAll(getWhites());
		clone.getEmpties().removeAll(getBlacks());
		clone.getEmpties().removeAll(getWhites());
		
		return clone;
	}
}
