// Stand-in for the course library's Phase1Action, which a real user puts on the class path.
package it.unibo.ai.didattica.mulino.actions;

/**
 * Places a piece on a point.
 */
public class Phase1Action extends Action {

	private static final long serialVersionUID = 1L;

	private String putPosition;

	public String getPutPosition() {
		return putPosition;
	}

	public void setPutPosition(String putPosition) {
		this.putPosition = putPosition;
	}

	@Override
	public String toString() {
		return putPosition + (getRemoveOpponentChecker() == null ? "" : getRemoveOpponentChecker());
	}
}
