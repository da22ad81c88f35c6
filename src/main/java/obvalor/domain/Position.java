package obvalor.domain;

/**
 * The 24 points of the board. Constant names are the point names used by the board text and by
 * the server's board keys.
 */
public enum Position {
	a1, d1, g1, b2, d2, f2, c3, d3, e3, a4, b4, c4, e4, f4, g4, c5, d5, e5, b6, d6, f6, a7, d7, g7
}
