/*
 * Keeps a mill-game board as three sets of positions (white, black, empty), together with the
 * phase, the checkers each side still has to place, whose turn it is, and whether the last move
 * removed an opponent checker. makeMove changes the board in place through the phase-specific
 * player helpers and then swaps turns, and unmakeMove reverses those steps in the opposite order,
 * so a search can walk moves without copying the board. makeMoveWithChecks first replays the move
 * on a library State, and any exception there ends the process. Every makeMove pushes onto
 * lastMills, so each one needs exactly one matching unmakeMove, undone last-in first-out.
 */
package obvalor.domain;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.actions.Phase1;
import it.unibo.ai.didattica.mulino.actions.Phase2;
import it.unibo.ai.didattica.mulino.actions.PhaseFinal;
import it.unibo.ai.didattica.mulino.actions.WrongPositionException;
import it.unibo.ai.didattica.mulino.domain.State;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import obvalor.actions.MulinoMove;
import obvalor.actions.MulinoUtil;
import obvalor.actions.Phase1Move;
import obvalor.actions.Phase1Player;
import obvalor.actions.Phase2Move;
import obvalor.actions.Phase2Player;
import obvalor.actions.Phase3Move;
import obvalor.actions.Phase3Player;

public abstract class MulinoBoardState implements BoardState<MulinoMove> {

	/**
	 * Starts at FIRST; this class only reads it, and getClone copies it, so the phase changes only
	 * through setCurrentPhase.
	 */
	private it.unibo.ai.didattica.mulino.domain.State.Phase currentPhase;
	/**
	 * Both counts start at 9 and are never decremented here; this class only reads, prints and
	 * copies them.
	 */
	private int toPlaceWhites;
	private int toPlaceBlacks;
	/**
	 * The constructor makes these opposite, and swapPlayers keeps them so; using only one of the
	 * two setters breaks that pairing.
	 */
	private Player currentPlayer;
	private Player opponentPlayer;
	
	/**
	 * Each Position belongs to exactly one of these three sets. Every update moves a position
	 * between two sets as a pair, and the getters hand out these live sets rather than copies.
	 */
	private Set<Position> whites;
	private Set<Position> blacks;
	private Set<Position> empties;
	
	/**
	 * True when the move just made carries an opponent checker to remove; lastMills stacks the
	 * earlier values so unmakeMove can restore them.
	 */
	private boolean isLastMill;
	private Deque<Boolean> lastMills = new ArrayDeque<Boolean>();
	
	
	/**
	 * Sets up the opening: phase FIRST, 9 checkers in hand per side, every position empty. BLACK
	 * gets WHITE as opponent, and any other player gets BLACK.
	 */
	public MulinoBoardState(Player currentPlayer){
		this.currentPhase = it.unibo.ai.didattica.mulino.domain.State.Phase.FIRST;
		this.toPlaceWhites = 9;
		this.toPlaceBlacks = 9;
		this.currentPlayer = currentPlayer;
		
		switch (currentPlayer) {
		case BLACK:
			opponentPlayer = Player.WHITE;
			break;
		default:
			opponentPlayer = Player.BLACK;
		}
		
		this.whites = new HashSet<Position>();
		this.blacks = new HashSet<Position>();
		this.empties = new HashSet<Position>();
		for(Position position: Position.values()) empties.add(position); 

		this.isLastMill = false;
	}
	
	/**
	 * lastMills starts empty here, so a state built this way cannot unmake moves made before it
	 * existed.
	 */
	public MulinoBoardState(Player currentPlayer, boolean isLastMill){
		this(currentPlayer);
		this.isLastMill = isLastMill;
	}
	
	public it.unibo.ai.didattica.mulino.domain.State.Phase  getCurrentPhase() {
		return currentPhase;
	}

	public void setCurrentPhase(it.unibo.ai.didattica.mulino.domain.State.Phase  currentPhase) {
		this.currentPhase = currentPhase;
	}

	public int getToPlaceWhites() {
		return toPlaceWhites;
	}

	public void setToPlaceWhites(int toPlaceWhites) {
		this.toPlaceWhites = toPlaceWhites;
	}

	public int getToPlaceBlacks() {
		return toPlaceBlacks;
	}

	public void setToPlaceBlacks(int toPlaceBlacks) {
		this.toPlaceBlacks = toPlaceBlacks;
	}

	public Player getCurrentPlayer() {
		return currentPlayer;
	}

	public void setCurrentPlayer(Player currentPlayer) {
		this.currentPlayer = currentPlayer;
	}

	public Player getOpponentPlayer() {
		return opponentPlayer;
	}

	public void setOpponentPlayer(Player opponentPlayer) {
		this.opponentPlayer = opponentPlayer;
	}

	public Set<Position> getBlacks() {
		return blacks;
	}
	
	public Set<Position> getWhites() {
		return whites;
	}
	
	public Set<Position> getEmpties() {
		return empties;
	}
	
	/**
	 * After the placing phase, fewer than 3 checkers for either side ends the game. In SECOND it
	 * also ends when no checker of the player to move has an empty neighbour; for example, 5 fully
	 * blocked whites to move gives true. FIRST never ends here.
	 */
	public boolean isOver() {
		if(getCurrentPhase() != State.Phase.FIRST) if(this.blacks.size() < 3 || this.whites.size() < 3) return true;
		
		if(getCurrentPhase() == State.Phase.SECOND){
			for(Position from: getPositions(currentPlayer))if(getCloseTos(from).size() > 0)return false;
			return true;
		}
		
		return  false;
	}
	
	public boolean isLastMill() {
		return isLastMill;
	}
	
	public Set<Position> getPositions(Player player){
		switch (player) {
		case BLACK:
			return blacks;

		default:
			return whites;
		}
	}
	
	/**
	 * Returns the opponent checkers that are not part of a completed triple. If every one of them
	 * is in a triple, the opponent's live set is returned itself, so changing that result changes
	 * the board.
	 */
	public Set<Position> getRemovableOpponents() {
		Set<Position> opponents = getPositions(opponentPlayer);
		Set<Position> removableOpponents = new HashSet<Position>();

		for(Position position: opponents) if(!MulinoUtil.hasCompletedTriple(this, position, opponentPlayer)) removableOpponents.add(position);
		
		if(removableOpponents.size() > 0) return removableOpponents;		
		return opponents;
	}
	
	/**
	 * Builds a new set of the empty positions next to from. A WrongPositionException from the
	 * adjacency lookup is swallowed instead of passed on.
	 */
	public Set<Position> getCloseTos(Position from) {
		Set<Position> tos = new HashSet<Position>();
		try {
			for(Position to: MulinoUtil.getAdiacentTiles(from)){
				if(empties.contains(to)) tos.add(to);
			}
		} catch (WrongPositionException e) {
			// return the tiles collected so far
		}
		
		return tos;
	}
	
	/**
	 * Mirrors this board into a library State: counts in hand and on board, and a map keyed by
	 * Position.toString(). Because the three sets are disjoint, each key gets exactly one Checker.
	 * The library state is applied and then discarded; only makeMove changes this object.
	 */
	public void makeMoveWithChecks(MulinoMove move) {
		it.unibo.ai.didattica.mulino.domain.State state = new it.unibo.ai.didattica.mulino.domain.State();
		state.setCurrentPhase(currentPhase);
		state.setBlackCheckers(getToPlaceBlacks());
		state.setBlackCheckersOnBoard(getBlacks().size());
		state.setWhiteCheckers(getToPlaceWhites());
		state.setWhiteCheckersOnBoard(getWhites().size());
		
		HashMap<String, it.unibo.ai.didattica.mulino.domain.State.Checker> map = new HashMap<String, it.unibo.ai.didattica.mulino.domain.State.Checker>();
		for(Position position: empties) map.put(position.toString(), it.unibo.ai.didattica.mulino.domain.State.Checker.EMPTY);
		for(Position position: blacks) map.put(position.toString(), it.unibo.ai.didattica.mulino.domain.State.Checker.BLACK);
		for(Position position: whites) map.put(position.toString(), it.unibo.ai.didattica.mulino.domain.State.Checker.WHITE);	
		
		state.setBoard(map);
		
		try {
			Action action = move.toAction();
			
			switch (getCurrentPhase()) {
			case FIRST:		
				// valueOf matches the Player constant's name to a Checker constant and throws
				// IllegalArgumentException if none has that name.
				Phase1.applyMove(state, action, it.unibo.ai.didattica.mulino.domain.State.Checker.valueOf(currentPlayer.toString()));
				break;
			case SECOND:
				Phase2.applyMove(state, action, it.unibo.ai.didattica.mulino.domain.State.Checker.valueOf(currentPlayer.toString()));		
				break;
			case FINAL:
				PhaseFinal.applyMove(state, action, it.unibo.ai.didattica.mulino.domain.State.Checker.valueOf(currentPlayer.toString()));					
				break;
			default:
				System.out.println("Phase not recognize...");
				System.exit(-10);
			}		
				
		} catch (Exception e) {
			// Any exception from toAction, valueOf or the library's applyMove prints its trace and
			// ends the JVM with status 1, so makeMove is reached only after the library applied
			// the move without an exception.
			e.printStackTrace();
			System.exit(1);
		} 
		
		makeMove(move);
	}
	
	/**
	 * Casts the move to the type for the current phase, so a mismatched move type raises
	 * ClassCastException and ends the process.
	 */
	public void makeMove(MulinoMove move) {
		try {
			
			switch (getCurrentPhase()) {
			case FIRST:
				Phase1Player.applyMove(this, (Phase1Move)move);
				break;
			case SECOND:
				Phase2Player.applyMove(this, (Phase2Move)move);
				break;
			case FINAL:
				Phase3Player.applyMove(this, (Phase3Move)move);
				break;
			default:
				System.out.println("Phase not recognize...");
				System.exit(-10);		
			}
				
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} 
		
		// The swap comes after the helper call, so the helpers see the mover as
		// getCurrentPlayer(); the old mill flag is saved before it is overwritten.
		next();
		lastMills.push(isLastMill);
		isLastMill = move.getOpponent() != null;
	}
	
	public void unmakeMove(MulinoMove move) {
		// Swapping back first makes the mover current again, matching what the helpers saw in
		// makeMove. With no matching makeMove, pop throws NoSuchElementException after the players
		// are already swapped.
		previous();
		isLastMill = lastMills.pop();
		
		try {
			// Dispatches on the runtime type of the move, not on getCurrentPhase().
			if(move instanceof Phase1Move) Phase1Player.unapplyMove(this, (Phase1Move)move);
			else if(move instanceof Phase2Move) Phase2Player.unapplyMove(this, (Phase2Move)move);
			else if(move instanceof Phase3Move) Phase3Player.unapplyMove(this, (Phase3Move)move);
			else throw new IllegalArgumentException("Expected MulinoMove in types: Phase1Move, Phase2Move, PhaseFinalMove");
				
		} catch (Exception e) {
			e.printStackTrace();
			System.exit(1);
		} 
	}
	
	/**
	 * With only two players, next and previous are the same swap.
	 */
	public void next(){
		swapPlayers();
	}
	
	public void previous(){
		swapPlayers();
	}

	private void swapPlayers(){
		Player tmp = currentPlayer;
		currentPlayer = opponentPlayer;
		opponentPlayer = tmp;
	}

	/**
	 * Moves a checker of the current player. For a Phase2Move a1→d1, a1 leaves that player's set
	 * and joins the empties, then d1 leaves the empties and joins the player's set; a Phase1Move
	 * only occupies to. Removing an opponent checker is not done here.
	 */
	public void doBoardMove(MulinoMove move){
		if(move instanceof Phase2Move) {
			getPositions(getCurrentPlayer()).remove(((Phase2Move)move).getFrom());
			getEmpties().add(((Phase2Move)move).getFrom());
		}
		else if(move instanceof Phase3Move) {
			getPositions(getCurrentPlayer()).remove(((Phase3Move)move).getFrom());
			getEmpties().add(((Phase3Move)move).getFrom());
		}
		
		getEmpties().remove(move.getTo());
		getPositions(getCurrentPlayer()).add(move.getTo());		
	}
	
	/**
	 * Exact inverse of doBoardMove; it must run with the same player current as the matching
	 * doBoardMove.
	 */
	public void undoBoardMove(MulinoMove move){

		if(move instanceof Phase2Move) {
			getEmpties().remove(((Phase2Move)move).getFrom());
			getPositions(getCurrentPlayer()).add(((Phase2Move)move).getFrom());
		}
		else if(move instanceof Phase3Move) {
			getEmpties().remove(((Phase3Move)move).getFrom());
			getPositions(getCurrentPlayer()).add(((Phase3Move)move).getFrom());
		}
		
		getPositions(getCurrentPlayer()).remove(move.getTo());
		getEmpties().add(move.getTo());
		
	}
	
	/**
	 * Draws the 24 points in rows 7 down to 1 under columns a–g, each shown by its Checker's
	 * toString, then the phase and the piece counts.
	 */
	public String toString(){
		HashMap<Position, it.unibo.ai.didattica.mulino.domain.State.Checker> map = new HashMap<Position, it.unibo.ai.didattica.mulino.domain.State.Checker>();
		for(Position position: empties) map.put(position, it.unibo.ai.didattica.mulino.domain.State.Checker.EMPTY);
		for(Position position: blacks) map.put(position, it.unibo.ai.didattica.mulino.domain.State.Checker.BLACK);
		for(Position position: whites) map.put(position, it.unibo.ai.didattica.mulino.domain.State.Checker.WHITE);	
				
		StringBuffer result = new StringBuffer();
			
		result.append("7 " + map.get(Position.a7) + "--------" + map.get(Position.d7)
							+ "--------" + map.get(Position.g7) + "\n");
		result.append("6 |--" + map.get(Position.b6) + "-----" + map.get(Position.d6)
							+ "-----" + map.get(Position.f6) + "--|\n");
		result.append("5 |--|--" + map.get(Position.c5) + "--" + map.get(Position.d5)
							+ "--" + map.get(Position.e5) + "--|--|\n");
		result.append("4 " + map.get(Position.a4) + "--" + map.get(Position.b4)
							+ "--" + map.get(Position.c4) + "     " + map.get(Position.e4)
							+ "--" + map.get(Position.f4) + "--" + map.get(Position.g4) + "\n");
		result.append("3 |--|--" + map.get(Position.c3) + "--" + map.get(Position.d3)
							+ "--" + map.get(Position.e3) + "--|--|\n");
		result.append("2 |--" + map.get(Position.b2) + "-----" + map.get(Position.d2)
							+ "-----" + map.get(Position.f2) + "--|\n");
		result.append("1 " + map.get(Position.a1) + "--------" + map.get(Position.d1)
							+ "--------" + map.get(Position.g1) + "\n");
		result.append("  a  b  c  d  e  f  g\n");
		
		result.append("Phase: " + this.currentPhase.toString() + ";\n");
		result.append("White Checkers To Place: " + this.toPlaceWhites + ";\n");
		result.append("Black Checkers To Place: " + this.toPlaceBlacks + ";\n");
		result.append("White Checkers On Board: " + this.whites.size() + ";\n");
		result.append("Black Checkers On Board: " + this.blacks.size() + ";\n");
		
		return result.toString();
	}

}
