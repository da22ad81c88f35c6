package obvalor.actions;

/**
 * Mossa per Mulino, con un valore euristico associato.
 */
public interface EvaluatedMulinoMove extends MulinoMove, EvaluatedMove<MulinoMove> {}
