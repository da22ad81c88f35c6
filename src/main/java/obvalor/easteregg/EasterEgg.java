/*
 * Loads three text resources once, when the class is initialised, and hands them out as messages.
 * The start message can be read any number of times. The win and lose messages share one flag, so
 * only the first call of either gets its text.
 */
package obvalor.easteregg;

import java.io.InputStream;
import java.util.Scanner;

public class EasterEgg {
	
	private static String start;
	private static String win;
	private static String lose;
	
	static {
		InputStream input = EasterEgg.class.getResourceAsStream("resources/start.txt");
		Scanner s = new Scanner(input);
		// The delimiter \A matches only at the start of input, so next() returns the whole
		// resource as one token.
		start = s.useDelimiter("\\A").next();
		s.close();
		
		input = EasterEgg.class.getResourceAsStream("resources/win.txt");
		s = new Scanner(input);
		win = s.useDelimiter("\\A").next();
		s.close();
		
		input = EasterEgg.class.getResourceAsStream("resources/lose.txt");
		s = new Scanner(input);
		lose = s.useDelimiter("\\A").next();
		s.close();
	}
	
	/**
	 * Shared by both getters: after either one returns its text, every later call returns an empty
	 * string.
	 */
	private static boolean isOver = false;
	
	public static String getStartMessage() {
		return start;
	}
	
	public static String getWinMessage() {
		if (!isOver) {
			isOver = true;
			return win;
		}
		
		return "";
	}
	
	public static String getLoseMessage() {
		if (!isOver) {
			isOver = true;
			return lose;
		}
		
		return "";
	}
	
	
}
