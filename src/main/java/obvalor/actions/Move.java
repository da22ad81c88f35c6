package obvalor.actions;

/**
 * Interfaccia di default per una mossa.
 */
public interface Move {

}
