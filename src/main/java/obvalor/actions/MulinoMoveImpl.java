package obvalor.actions;

import obvalor.domain.Position;

/**
 * Implementazione di base per una mossa nel gioco del Mulino, con metodi
 * comuni alle fasi.
 */
public abstract class MulinoMoveImpl implements MulinoMove {
    
    // Fine della mossa.
    protected Position to;
    
    // Posizione dell'avversario da catturare.
    protected Position opponent = null;

    @Override
    public Position getTo() {
        return to;
    }

    @Override
    public void setTo(Position to) {
        this.to = to;
    }

    @Override
    public Position getOpponent() {
        return opponent;
    }

    @Override
    public void setOpponent(Position opponent) {
        this.opponent = opponent;
    }
    
    /**
     * Shows the destination, then the captured square only when there is a capture. Phase2Move
     * prepends the origin, and evaluated moves break ties on this string.
     */
    @Override
    public String toString() {
        if(opponent != null) {
            return to.toString() + opponent.toString();
        } else {
            return to.toString();
        }
    }
    
    /* (non-Javadoc)
     * @see obvalor.actions.MulinoMove#cloneMove()
     * 
     * Gli eredi devono reimplementare questo metodo.
     */
    @Override
    public abstract MulinoMoveImpl cloneMove();
    
}
