package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.Action;

import obvalor.domain.Position;

/**
 * Interfaccia specifica per le mosse nel gioco del Mulino.
 */
public interface MulinoMove extends Move {

    /**
     * @return
     *          La posizione di arrivo.
     */
    public Position getTo();
    
    /**
     * @param to
     *          La posizione di arrivo.
     */
    public void setTo(Position to);
    
    /**
     * @return
     *          La posizione dell'avversario caturato, null se nessuna cattura.
     */
    public Position getOpponent();
    
    /**
     * @param opponent
     *          La posizione dell'avversario catturato, null se nessuna cattura.
     */
    public void setOpponent(Position opponent);
    
    /**
     * @return
     *          La stessa mossa sotto forma di action specifica per la fase di gioco.
     */
    public Action toAction();
    
    /**
     * @return
     *          Il clone della mossa.
     */
    public MulinoMove cloneMove();
    
}
