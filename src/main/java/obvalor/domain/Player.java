/*
 * Names the two sides of the game.
 */
package obvalor.domain;

public enum Player {
	WHITE, BLACK
}
