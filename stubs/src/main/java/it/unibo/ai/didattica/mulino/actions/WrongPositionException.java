// Stand-in for the course library's WrongPositionException, which a real user puts on the class
// path.
package it.unibo.ai.didattica.mulino.actions;

/**
 * Thrown for a point that is not on the board, and by the stand-in referee for an illegal move.
 */
public class WrongPositionException extends Exception {

	private static final long serialVersionUID = 1L;

	public WrongPositionException(String message) {
		super(message);
	}
}
