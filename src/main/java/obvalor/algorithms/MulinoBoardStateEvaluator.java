/*
 * Scores a mill-game position for the player to move as a weighted sum of features, with a
 * separate weight set for each phase. Most features are own-minus-opponent differences: mills,
 * blocked pieces and piece counts. Others count the mover's open two-in-a-line patterns, and some
 * are -1 flags for a mill made by the last move or a finished game. get2Pieces fills the
 * threePieces field that get3Pieces later reads, so the two share instance state. maxEvaluateValue
 * returns a fixed bound for each phase, which the searches use as beta and, negated, as alpha.
 */
package obvalor.algorithms;

import it.unibo.ai.didattica.mulino.actions.WrongPositionException;

import java.util.Set;

import obvalor.actions.MulinoMove;
import obvalor.actions.MulinoUtil;
import obvalor.domain.BoardState;
import obvalor.domain.MulinoBoardState;
import obvalor.domain.Player;
import obvalor.domain.Position;

public class MulinoBoardStateEvaluator implements BoardStateEvaluator<MulinoMove> {
	private int threePieces;
	
	@Override
	public synchronized int evaluate(BoardState<MulinoMove> state) {
		// Only calls through this overload are synchronized on the shared threePieces field; the
		// typed overload below is not.
		return evaluate((MulinoBoardState) state);
	}

	public int evaluate(MulinoBoardState state) {
		switch (state.getCurrentPhase()) {
			case FIRST:
				return phase1Evaluate(state);
			case SECOND:
				return phase2Evaluate(state);
			case FINAL:
			default:
				return phaseFinalEvaluate(state);
		}
	}

	private int phase1Evaluate(MulinoBoardState state) {
		int sum = 18 * getLastMill(state) + 26 * getMills(state) + 
				1 * getBlocked(state) + 9 * getCheckers(state) + 10 * get2Pieces(state) + 7 * get3Pieces(state);
		return sum;
	}
	
	private int phase2Evaluate(MulinoBoardState state) {
		int sum = 14 * getLastMill(state) + 43 * getMills(state) + 
				10 * getBlocked(state) + 11 * getCheckers(state) + 8 * getDoubleMills(state) + 1086 * getWon(state);
		return sum;
	}
	
	private int phaseFinalEvaluate(MulinoBoardState state) {
		int sum = 16 * getLastMill(state) + 10 * get2Pieces(state) + get3Pieces(state) + 1190 * getWon(state);
		return sum;
	}
	
	private int getLastMill(MulinoBoardState state) {
		// When isLastMill holds, the score drops by the phase weight: 18, 14 or 16.
		return state.isLastMill() ? -1 : 0;
	}
	
	private int getMills(MulinoBoardState state) {
		int mills = 0;
		Player current = state.getCurrentPlayer();
		Player opponent = state.getOpponentPlayer();
		for (Position position : state.getPositions(current)) {
			if (MulinoUtil.hasCompletedTriple(state, position, current))
				mills++;
		}
		for (Position position : state.getPositions(opponent)) {
			if (MulinoUtil.hasCompletedTriple(state, position, opponent))
				mills--;
		}
		// Points for which hasCompletedTriple holds are counted, own points added and opponent
		// points subtracted; dividing by 3 truncates toward zero, so 5 own points and 0 opponent
		// points give 1.
		return mills / 3;
	}
	
	/**
	 * Pieces whose getCloseTos set is empty count as blocked: each opponent one adds 1 and each
	 * own one subtracts 1, so 2 blocked opponent pieces and 1 blocked own piece give 1.
	 */
	private int getBlocked(MulinoBoardState state) {
		int blocked = 0;
		
		for (Position from : state.getPositions(state.getOpponentPlayer())) 
			if (state.getCloseTos(from).size() == 0)
				blocked++;
		for (Position from : state.getPositions(state.getCurrentPlayer()))
			if (state.getCloseTos(from).size() == 0)
				blocked--;
		return blocked;
	}

	/**
	 * Returns the mover's lead in pieces; any value other than WHITE is scored as BLACK.
	 */
	private int getCheckers(MulinoBoardState state) {
		switch (state.getCurrentPlayer()) {
			case WHITE:
				return state.getWhites().size() - state.getBlacks().size();
			case BLACK:
			default:
				return state.getBlacks().size() - state.getWhites().size();
		}
	}
	
	private int get2Pieces(MulinoBoardState state) {
		// Reset on every call because get3Pieces returns whatever this call leaves here.
		threePieces = 0;
		int count = 0;
		int twoPieces = 0;
		Player current = state.getCurrentPlayer();
		Set<Position> positions = state.getPositions(current);
		Set<Position> empties = state.getEmpties();
		for (Position p : state.getPositions(current)) {
			count = 0;
			Position[] set = MulinoUtil.getHSet(p);
			// The line matches when two of its three points are own and the remaining one is
			// empty.
			if ((positions.contains(set[0]) && positions.contains(set[1]) && empties.contains(set[2])) || 
					(positions.contains(set[0]) && empties.contains(set[1]) && positions.contains(set[2])) ||
					(empties.contains(set[0]) && positions.contains(set[1]) && positions.contains(set[2])))
				count++;
			set = MulinoUtil.getVSet(p);
			if ((positions.contains(set[0]) && positions.contains(set[1]) && empties.contains(set[2])) || 
					(positions.contains(set[0]) && empties.contains(set[1]) && positions.contains(set[2])) ||
					(empties.contains(set[0]) && positions.contains(set[1]) && positions.contains(set[2])))
				count++;
			// A piece that sits in such a line both horizontally and vertically adds one to
			// threePieces.
			threePieces += count == 2 ? 1 : 0;
			twoPieces += count;
		}
		// Each matching line is seen from both of its own pieces, so one open line gives 2 here
		// and returns 1.
		return twoPieces / 2;
	}

	// Relies on get2Pieces having been called first on the same state
	private int get3Pieces(MulinoBoardState state) {
		return threePieces;
	}
	
	/**
	 * Counts own lines with two pieces and an empty third point where isCloseToMill finds a
	 * completed triple next to that empty point.
	 */
	private int getDoubleMills(MulinoBoardState state) {
		int count = 0;
		Player current = state.getCurrentPlayer();
		Set<Position> positions = state.getPositions(current);
		Set<Position> empties = state.getEmpties();
		for (Position p : positions) {
			Position[] set = MulinoUtil.getHSet(p);
			// If the middle point is own, the empty end is whichever outer point is empty and
			// set[1] is excluded from the neighbour check; if the middle is empty, both outer own
			// points are excluded.
			if (positions.contains(set[1])) {
				if (positions.contains(set[0]) && empties.contains(set[2]) || 
						positions.contains(set[2]) && empties.contains(set[0])) 
					count += isCloseToMill(state, empties.contains(set[2]) ? set[2] : set[0], set[1]) ? 1 : 0;
			} else if (positions.contains(set[0]) && empties.contains(set[1]) && positions.contains(set[2])) 
				count += isCloseToMill(state, set[1], set[0], set[2]) ? 1 : 0;
			set = MulinoUtil.getVSet(p);
			if (positions.contains(set[1])) {
				if (positions.contains(set[0]) && empties.contains(set[2]) || 
						positions.contains(set[2]) && empties.contains(set[0]))
					count += isCloseToMill(state, empties.contains(set[2]) ? set[2] : set[0], set[1]) ? 1 : 0;
			} else if (positions.contains(set[0]) && empties.contains(set[1]) && positions.contains(set[2]))
				count += isCloseToMill(state, set[1], set[0], set[2]) ? 1 : 0;
		}
		return count;
	}
	
	private boolean isCloseToMill(MulinoBoardState state, Position empty, Position two) {
		Player current = state.getCurrentPlayer();
		try{
			// The line counts if any neighbour of the empty point, other than the excluded own
			// piece (compared by reference), belongs to a completed own triple.
			for (Position four : MulinoUtil.getAdiacentTiles(empty)) {
				if (four != two && MulinoUtil.hasCompletedTriple(state, four, current)) 
					return true;
			}
		} catch (WrongPositionException e) { e.printStackTrace(); }
		return false;
	}

	
	/**
	 * Same check as above, with two own pieces excluded by reference.
	 */
	private boolean isCloseToMill(MulinoBoardState state, Position empty, Position one, Position three) {
		Player current = state.getCurrentPlayer();
		try{
			for (Position four : MulinoUtil.getAdiacentTiles(empty)) {
				if (four != one && four != three && MulinoUtil.hasCompletedTriple(state, four, current)) 
					return true;
			}
		} catch (WrongPositionException e) { e.printStackTrace(); }
		return false;
	}

	private int getWon(MulinoBoardState state) {
		// Gives -1 once the game is over, weighted by 1086 or 1190 depending on phase.
		return state.isOver() ? -1 : 0;
	}

	@Override
	public int maxEvaluateValue(BoardState<MulinoMove> state) {
		return maxEvaluateValue((MulinoBoardState) state);
	}

	public int maxEvaluateValue(MulinoBoardState state) {
		switch (state.getCurrentPhase()) {
		case FIRST:
			return 1349;
		case SECOND:
			return 1349;
		case FINAL:
		default:
			return 1246;
		}
	}
	
	@Override
	public BoardStateEvaluator<MulinoMove> getClone() {
		// A fresh instance has its own threePieces field rather than sharing this one's.
		return new MulinoBoardStateEvaluator();
	}
}
