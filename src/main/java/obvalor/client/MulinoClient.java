/*
 * Keeps a socket connection to a game server on the local host and exchanges Java-serialized
 * objects over it: Actions are written out and States are read back. The port depends on the
 * player's colour. Deserialization is limited to classes from the game library's package,
 * java.lang and java.util.
 */
package obvalor.client;

import it.unibo.ai.didattica.mulino.actions.Action;
import it.unibo.ai.didattica.mulino.domain.State;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.net.UnknownHostException;

import obvalor.domain.Player;

public class MulinoClient {

	private Player player;
	private Socket playerSocket;
	private ObjectInputStream in;
	private ObjectOutputStream out;

	public MulinoClient(Player player) throws UnknownHostException, IOException {
		this.player = player;
		
		// WHITE connects to 5800 and BLACK to 5801; any other value ends the process with exit
		// status 5.
		int port = 0;
		switch(this.player) {
		case WHITE:
			port = 5800;
			break;
		case BLACK:
			port = 5801;
			break;
		default:
			System.exit(5);
			break;
		}
		
		this.playerSocket = new Socket("localhost", port);
		// The output stream is created first because the ObjectInputStream constructor blocks
		// until it reads the peer's stream header. If both ends opened input first, they would
		// wait forever.
		this.out = new ObjectOutputStream(this.playerSocket.getOutputStream());
		this.in = new ObjectInputStream(new BufferedInputStream(this.playerSocket.getInputStream())) {
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				// Every class named in the incoming stream passes this check before it is loaded,
				// so an unexpected type fails the read with InvalidClassException.
				if (!isAcceptedClass(desc.getName())) {
					throw new InvalidClassException(desc.getName(), "Unexpected class in game state");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * Array names are reduced to their element type first: "[[I" becomes "I" and is accepted as a
	 * primitive array, while "[Ljava.util.List;" becomes "java.util.List" and is accepted by
	 * prefix. A plain one-letter name is not treated as a primitive, because type then still
	 * equals name.
	 */
	private static boolean isAcceptedClass(String name) {
		String type = name;
		while (type.startsWith("[")) {
			type = type.substring(1);
		}
		if (type.length() == 1 && !type.equals(name)) {
			return true;
		}
		if (!type.equals(name) && type.startsWith("L") && type.endsWith(";")) {
			type = type.substring(1, type.length() - 1);
		}
		return type.startsWith("it.unibo.ai.didattica.mulino.")
				|| type.startsWith("java.lang.")
				|| type.startsWith("java.util.");
	}
	
	public void write(Action action) throws IOException, ClassNotFoundException{
		this.out.writeObject(action);
	}

	public State read() throws ClassNotFoundException, IOException {
		// The cast throws ClassCastException if the accepted object is not a State.
		return (State)in.readObject();
	}
	
	public Player getPlayer() {
		return player;
	}

	public void setPlayer(Player player) {
		this.player = player;
	}
}
