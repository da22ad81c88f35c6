// Stand-in for the course library's Phase2Action, which a real user puts on the class path.
package it.unibo.ai.didattica.mulino.actions;

/**
 * Moves a piece from one point to another.
 */
public class Phase2Action extends Action {

	private static final long serialVersionUID = 1L;

	private String from;
	private String to;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	@Override
	public String toString() {
		return from + to + (getRemoveOpponentChecker() == null ? "" : getRemoveOpponentChecker());
	}
}
