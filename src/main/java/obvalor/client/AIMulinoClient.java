/*
 * Runs one side of a Mulino game against the game server. Each state the server sends is converted
 * into an EvaluatedMulinoState and handed to a MulinoAIPlayer, which chooses a move. The chosen
 * move is written back as an Action and also applied locally for display. White opens with
 * getBestFirstMove and then loops on getBestNextMove, while Black first waits for the opponent's
 * move. A finished state or a null move at the start of the player's turn prints the lose message
 * and exits the process.
 */
package obvalor.client;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.domain.State;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.Set;

import obvalor.actions.MulinoMove;
import obvalor.algorithms.Algorithm;
import obvalor.algorithms.MulinoBoardStateEvaluator;
import obvalor.domain.EvaluatedMulinoState;
import obvalor.domain.MulinoBoardState;
import obvalor.domain.Player;
import obvalor.domain.Position;
import obvalor.easteregg.EasterEgg;
import obvalor.player.MulinoAIPlayer;

public class AIMulinoClient extends MulinoClient {

	/**
	 * One evaluator instance, created once for the class, is given to every state that
	 * convertState builds.
	 */
	private static MulinoBoardStateEvaluator evaluator = new MulinoBoardStateEvaluator();
	
	public AIMulinoClient(Player player) throws UnknownHostException, IOException {
		super(player);
	}

	/**
	 * Builds the state from the server's phase, the pieces each colour still has to place, and the
	 * board map, with player as the state's current player.
	 */
	public static EvaluatedMulinoState convertState(State state, Player player) {
		EvaluatedMulinoState clone = new EvaluatedMulinoState(player, evaluator);
		clone.setCurrentPhase(state.getCurrentPhase());
		clone.setToPlaceBlacks(state.getBlackCheckers());
		clone.setToPlaceWhites(state.getWhiteCheckers());

		// These are the clone's own sets and are changed in place below; the loop only removes
		// occupied positions from empties, so it relies on empties starting full.
		Set<Position> whites = clone.getWhites();
		Set<Position> blacks = clone.getBlacks();
		Set<Position> empties = clone.getEmpties();

        for (Map.Entry<String, State.Checker> entry : state.getBoard().entrySet()) {
        	Position p = Position.valueOf(entry.getKey());
			switch (entry.getValue()) {
        	case WHITE:
        		whites.add(p);
				empties.remove(p);
        		break;
        	case BLACK:
        		blacks.add(p);
				empties.remove(p);
        		break;
        	// Any checker value other than WHITE or BLACK leaves the position in empties.
        	default:
        		break;
        	}
        }
		
		return clone;
	}
	
	/**
	 * Starts a game with the player's default algorithm.
	 */
	public void start(int timeout, int maxDepth) throws UnknownHostException, IOException, ClassNotFoundException {
		// Passing null makes the three-argument start build the MulinoAIPlayer without an explicit
		// algorithm.
		start(timeout, maxDepth, null);
	}
	
	/**
	 * Starts a game with alg.
	 */
	public void start(int timeout, int maxDepth, Algorithm<MulinoMove> alg) throws UnknownHostException, IOException, ClassNotFoundException {
		Player player = getPlayer();
		MulinoAIPlayer ai;
		// A null alg selects the constructor without an algorithm argument, so the player's
		// default is used.
		if (alg == null){
			ai = new MulinoAIPlayer(player, timeout, maxDepth);
		} else {
			ai = new MulinoAIPlayer(player, timeout, maxDepth, alg);
		}
		State currentState;
        MulinoBoardState s;
        MulinoMove move;
		Action action;

        System.out.println(EasterEgg.getStartMessage());

        if (player == Player.WHITE) {
            System.out.println("You are player "+player.toString()+"!");
			System.out.println("Current state:");
            currentState = read();
            s = convertState(currentState, Player.WHITE);
            ai.setState(s);
            System.out.println(s);

            System.out.println("Player "+player.toString()+" move");
            // Only the opening move uses getBestFirstMove; every later turn uses getBestNextMove.
            move = ai.getBestFirstMove();
            System.out.println(move);
            action=move.toAction();
            write(action);
            // Applying the move here only updates the printed state; the next state given to ai
            // comes from the server.
            s.makeMove(move);
    		System.out.println("Effect of move: ");
            System.out.println(s);

            // This read's result is overwritten by the next read without being used, so only the
            // state read after the opponent's turn is converted.
            currentState = read();

    		System.out.println("Waiting for your opponent move... ");
            
            currentState = read();
			s = convertState(currentState, Player.WHITE);
			ai.setState(s);
    		System.out.println("Your Opponent did his move, and the result is: ");
            System.out.println(s);

            while (true){
				// This check runs before searching, so a finished state here follows the
				// opponent's move and counts as a loss; System.exit ends the whole process.
				if (s.isOver()) {
					System.out.println(EasterEgg.getLoseMessage());
					System.exit(0);
				}

                System.out.println("Player "+player.toString()+" move");
                move = ai.getBestNextMove();
				// A null move means the AI returned nothing to play, which is treated as a loss as
				// well.
				if (move == null) {
					System.out.println(EasterEgg.getLoseMessage());
					System.exit(0);
				}
                System.out.println(move);
                action=move.toAction();
                write(action);
                s.makeMove(move);
        		System.out.println("Effect of move: ");
                System.out.println(s);
				// The win check follows this player's own move, after the state has been updated
				// locally.
				if (s.isOver()) System.out.println(EasterEgg.getWinMessage());

                currentState = read();

        		System.out.println("Waiting for your opponent move... ");
                
                currentState = read();
    			s = convertState(currentState, Player.WHITE);
    			ai.setState(s);
        		System.out.println("Your Opponent did his move, and the result is: ");
                System.out.println(s);
            }
        } else { // BLACK
            // Black reads the initial state only to print it; ai gets its first state inside the
            // loop, after the opponent has moved.
            currentState = read();
            s = convertState(currentState, Player.BLACK);

            System.out.println("You are player "+player.toString()+"!");
			System.out.println("Current state:");
			System.out.println(s);

            while (true){
        		System.out.println("Waiting for your opponent move...");

                currentState = read();
    			s = convertState(currentState, Player.BLACK);
				ai.setState(s);
        		System.out.println("Your Opponent did his move, and the result is: ");
        		System.out.println(s);
				// For Black the loss check runs right after the opponent's move is read, before
				// any search.
				if (s.isOver()) {
					System.out.println(EasterEgg.getLoseMessage());
					System.exit(0);
				}

                System.out.println("Player "+player.toString()+" move");
                move = ai.getBestNextMove();
				if (move == null) {
					System.out.println(EasterEgg.getLoseMessage());
					System.exit(0);
				}
                System.out.println(move);
                action=move.toAction();
                write(action);
                s.makeMove(move);
        		System.out.println("Effect move: ");
        		System.out.println(s);
				if (s.isOver()) System.out.println(EasterEgg.getWinMessage());

                // As on the White side, this read is not used; the loop's next read brings the
                // state after the opponent's move.
                currentState = read();
            }
        }
	}
}
