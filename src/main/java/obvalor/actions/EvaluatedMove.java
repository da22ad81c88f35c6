package obvalor.actions;

/**
 * Mossa per la quale può essere associato un valore euristico.
 * 
 * @param <M>
 *          Il tipo della mossa.
 */
public interface EvaluatedMove<M extends Move> extends Move, Comparable<EvaluatedMove<M>> {

    /**
     * Restituisce il valore euristico della mossa.
     * 
     * @return Un intero.
     */
    public int getValue();

}
