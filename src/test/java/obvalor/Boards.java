/*
 * Builds search states for the tests by filling a server State with a phase, the pieces left to
 * place and two space-separated point lists, then converting it for the side to move as the client
 * does.
 */
package obvalor;

import it.unibo.ai.didattica.mulino.domain.State;

import obvalor.client.AIMulinoClient;
import obvalor.domain.EvaluatedMulinoState;
import obvalor.domain.Player;
import obvalor.domain.Position;

/**
 * Builds search states the way the client does, from a server State.
 */
public class Boards {

	public static EvaluatedMulinoState state(State.Phase phase, Player toMove, int whitesToPlace, int blacksToPlace,
			String whites, String blacks) {
		State state = new State();
		state.setCurrentPhase(phase);
		state.setWhiteCheckers(whitesToPlace);
		state.setBlackCheckers(blacksToPlace);
		for (Position p : Position.values()) {
			// A point named in both lists becomes white, and every point in neither list is set
			// empty.
			state.getBoard().put(p.name(), whites.contains(p.name()) ? State.Checker.WHITE
					: blacks.contains(p.name()) ? State.Checker.BLACK : State.Checker.EMPTY);
		}
		return AIMulinoClient.convertState(state, toMove);
	}
}
