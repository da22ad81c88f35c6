package obvalor.actions;

import it.unibo.ai.didattica.mulino.domain.State;

import obvalor.domain.MulinoBoardState;

/**
 * Classe che implementa le regole della fase 2.
 */
public class Phase2Player {

    /**
     * Applica la mossa.
     * 
     * @param state
     *              Stato.
     * @param move
     *              Mossa.
     */
    public static void applyMove(MulinoBoardState state, Phase2Move move) {
        // Libera la vecchia posizione.
        state.getPositions(state.getCurrentPlayer()).remove(move.getFrom());
        // The current player is not switched here, so unapplyMove must be called while the same
        // player is still current.
        state.getEmpties().add(move.getFrom());

        // Occupa la nuova posizione.
        state.getEmpties().remove(move.getTo());
        state.getPositions(state.getCurrentPlayer()).add(move.getTo());
        
        // Se c'e' stata una cattura libera la casella.
        if(move.getOpponent() != null) {
            state.getPositions(state.getOpponentPlayer()).remove(move.getOpponent());
            state.getEmpties().add(move.getOpponent());
        }
        
        // Se uno dei due giocatori e' in fase 3, allora quella corrente e' la fase finale.
        if (state.getBlacks().size() == 3 || state.getWhites().size() == 3) {
          // The phase becomes FINAL as soon as either side has exactly three pieces, which can
          // happen right after a capture.
          state.setCurrentPhase(State.Phase.FINAL);
        }
    }
    
    /**
     * Annulla la mossa.
     * 
     * @param state
     *              Stato.
     * @param move
     *              Mossa.
     */
    public static void unapplyMove(MulinoBoardState state, Phase2Move move) {
        // Rioccupa la vecchia posizione.
        state.getEmpties().remove(move.getFrom());
        // Reverses applyMove step by step: the origin is refilled, the destination emptied, and
        // any captured piece put back.
        state.getPositions(state.getCurrentPlayer()).add(move.getFrom());
        
        // Libera la nuova posizione.
        state.getPositions(state.getCurrentPlayer()).remove(move.getTo());
        state.getEmpties().add(move.getTo());
        
        // Se c'e' stata una cattura occupa la casella.
        if(move.getOpponent() != null) {
            state.getEmpties().remove(move.getOpponent());
            state.getPositions(state.getOpponentPlayer()).add(move.getOpponent());
        }

        // Se i due giocatori non sono in fase 3, allora quella corrente e' la fase di
        // scorrimento.
        if (state.getBlacks().size() > 3 && state.getWhites().size() > 3) {
          // The phase returns to SECOND only when both sides have more than three pieces;
          // otherwise it is left as it was.
          state.setCurrentPhase(State.Phase.SECOND);
        }
    }
}
