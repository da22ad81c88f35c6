// Stand-in for the course library's State, which a real user puts on the class path. Only the
// members that obvalor and the stand-in referee and server call are here.
package it.unibo.ai.didattica.mulino.domain;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A game state as the server sends it: the phase, the pieces still to place and on the board per
 * side, and the board keyed by point name.
 */
public class State implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum Phase {
		FIRST, SECOND, FINAL
	}

	/**
	 * Each checker prints as one character, as the board text draws one character per point.
	 */
	public enum Checker {
		EMPTY("O"), WHITE("W"), BLACK("B");

		private final String symbol;

		Checker(String symbol) {
			this.symbol = symbol;
		}

		@Override
		public String toString() {
			return symbol;
		}
	}

	private Phase currentPhase = Phase.FIRST;
	private int whiteCheckers;
	private int blackCheckers;
	private int whiteCheckersOnBoard;
	private int blackCheckersOnBoard;
	private HashMap<String, Checker> board = new HashMap<String, Checker>();

	public Phase getCurrentPhase() {
		return currentPhase;
	}

	public void setCurrentPhase(Phase currentPhase) {
		this.currentPhase = currentPhase;
	}

	/**
	 * Pieces White still has to place.
	 */
	public int getWhiteCheckers() {
		return whiteCheckers;
	}

	public void setWhiteCheckers(int whiteCheckers) {
		this.whiteCheckers = whiteCheckers;
	}

	/**
	 * Pieces Black still has to place.
	 */
	public int getBlackCheckers() {
		return blackCheckers;
	}

	public void setBlackCheckers(int blackCheckers) {
		this.blackCheckers = blackCheckers;
	}

	public int getWhiteCheckersOnBoard() {
		return whiteCheckersOnBoard;
	}

	public void setWhiteCheckersOnBoard(int whiteCheckersOnBoard) {
		this.whiteCheckersOnBoard = whiteCheckersOnBoard;
	}

	public int getBlackCheckersOnBoard() {
		return blackCheckersOnBoard;
	}

	public void setBlackCheckersOnBoard(int blackCheckersOnBoard) {
		this.blackCheckersOnBoard = blackCheckersOnBoard;
	}

	public HashMap<String, Checker> getBoard() {
		return board;
	}

	public void setBoard(HashMap<String, Checker> board) {
		this.board = board;
	}
}
