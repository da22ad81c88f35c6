// Stand-in for the course library's PhaseFinalAction, which a real user puts on the class path.
package it.unibo.ai.didattica.mulino.actions;

/**
 * Moves a piece in the final phase, where a side with three pieces may move to any empty point.
 */
public class PhaseFinalAction extends Phase2Action {

	private static final long serialVersionUID = 1L;
}
