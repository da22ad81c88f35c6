// Stand-in for the course library's Action, which a real user puts on the class path. Only the
// members that obvalor and the stand-in referee call are here.
package it.unibo.ai.didattica.mulino.actions;

import java.io.Serializable;

/**
 * A move as a client writes it to the server. The opponent's point to remove is set only when the
 * move completes a line.
 */
public abstract class Action implements Serializable {

	private static final long serialVersionUID = 1L;

	private String removeOpponentChecker;

	public String getRemoveOpponentChecker() {
		return removeOpponentChecker;
	}

	public void setRemoveOpponentChecker(String removeOpponentChecker) {
		this.removeOpponentChecker = removeOpponentChecker;
	}
}
