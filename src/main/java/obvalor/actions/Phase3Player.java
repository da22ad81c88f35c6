/*
 * Applies and reverts a final-phase move in place by moving points among the current player's set,
 * the opponent's set and the empty set. unapplyMove undoes each step of applyMove, so it needs the
 * same move while the same player is still current, because neither method switches the turn.
 */
package obvalor.actions;

import obvalor.domain.MulinoBoardState;

public class Phase3Player {
	public static void applyMove(MulinoBoardState state, Phase3Move move) {
		state.getPositions(state.getCurrentPlayer()).remove(move.getFrom());
		state.getEmpties().add(move.getFrom());

		state.getEmpties().remove(move.getTo());
		state.getPositions(state.getCurrentPlayer()).add(move.getTo());

		// A capture frees the opponent's point, and unapplyMove puts it back.
		if (move.getOpponent() != null) {
			state.getPositions(state.getOpponentPlayer()).remove(move.getOpponent());
			state.getEmpties().add(move.getOpponent());
		}
	}
	
	public static void unapplyMove(MulinoBoardState state, Phase3Move move) {
		state.getEmpties().remove(move.getFrom());
		state.getPositions(state.getCurrentPlayer()).add(move.getFrom());

		state.getPositions(state.getCurrentPlayer()).remove(move.getTo());
		state.getEmpties().add(move.getTo());

		if (move.getOpponent() != null) {
			state.getEmpties().remove(move.getOpponent());
			state.getPositions(state.getOpponentPlayer()).add(move.getOpponent());
			
		}
	}
}
