package obvalor.actions;

import it.unibo.ai.didattica.mulino.domain.State;

import obvalor.domain.MulinoBoardState;

/**
 * Classe che implementa le regole della fase 1.
 */
public class Phase1Player {

    /**
     * Applica la mossa.
     * 
     * @param state
     *              Stato.
     * @param move
     *              Mossa.
     */
    public static void applyMove(MulinoBoardState state, Phase1Move move) {
        // Occupa una casella.
        state.getEmpties().remove(move.getTo());
        // The square goes to the current player. The turn is not switched here, so unapplyMove
        // must run while the same player is still current.
        state.getPositions(state.getCurrentPlayer()).add(move.getTo());
        
        // Piazza una nuova pedina.
        switch (state.getCurrentPlayer()) {
        case WHITE:
            // Each placement uses up one piece of that player's stock. Any player other than white
            // is counted as black.
            state.setToPlaceWhites(state.getToPlaceWhites() - 1);
            break;
        default:
            state.setToPlaceBlacks(state.getToPlaceBlacks() - 1);
            break;
        }

        // Elimina una pedina avversaria qualora ci fosse una cattura.
        if(move.getOpponent() != null) {
            state.getPositions(state.getOpponentPlayer()).remove(move.getOpponent());
            state.getEmpties().add(move.getOpponent());
        }

        // Se no ci sono piu' pedine da piazzare, si passa alla fase 2.
        if (state.getToPlaceWhites() == 0 && state.getToPlaceBlacks() == 0) {
          // The second phase starts only once both stocks have reached 0.
          state.setCurrentPhase(State.Phase.SECOND);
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
    public static void unapplyMove(MulinoBoardState state, Phase1Move move) {
        // Libera una casella.
        state.getPositions(state.getCurrentPlayer()).remove(move.getTo());
        state.getEmpties().add(move.getTo());
        
        // Restituisce la pedina da piazzare.
        switch (state.getCurrentPlayer()) {
        case WHITE:
            state.setToPlaceWhites(state.getToPlaceWhites() + 1);
            break;
        default:
            state.setToPlaceBlacks(state.getToPlaceBlacks() + 1);
            break;
        }
        
        // Ripristina una pedina catturata.
        if(move.getOpponent() != null) {
            state.getEmpties().remove(move.getOpponent());
            state.getPositions(state.getOpponentPlayer()).add(move.getOpponent());
        }
        
        // Se c'e' ancora qualche pedina da piazzare, si torna indietro alla
        // fase 1.
        if (state.getToPlaceWhites() > 0 || state.getToPlaceBlacks() > 0) {
          // Undoing any placement refills a stock to at least 1, so the phase always goes back to
          // FIRST.
          state.setCurrentPhase(State.Phase.FIRST);
        }
    }
}
