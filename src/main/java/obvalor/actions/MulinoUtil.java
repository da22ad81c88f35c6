/*
 * Holds static lookup tables for the 24 board positions: which points are adjacent, and which
 * vertical and horizontal triple each point belongs to. The methods read these tables and check a
 * MulinoBoardState's piece sets to tell whether a player fully owns a line through a given
 * position. Static initializers run in textual order, so each block of triple arrays must stay
 * above the block that puts those arrays into vSetMap or hSetMap; otherwise the maps would store
 * nulls. The tables are filled once during class initialization, and no method here modifies them.
 */
package obvalor.actions;

import it.unibo.ai.didattica.mulino.actions.WrongPositionException;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;

import obvalor.domain.MulinoBoardState;
import obvalor.domain.Player;
import obvalor.domain.Position;

/**
 * Classe con alcuni metodi utili per le mosse nel gioco del Mulino.
 */
public class MulinoUtil {
    
    /**
     * Mappa le posizioni della tavola con le posizioni ad esse adiacenti.
     */
    private static HashMap<Position, Position[]> adiacentTilesMap = new HashMap<Position, Position[]>();
    static {
        // Every board position has an entry, and the relation is listed both ways (a1 lists d1,
        // and d1 lists a1). Corner points have two neighbours; middle points have three or four,
        // for example d2 links to b2, d3, f2 and d1.
        adiacentTilesMap.put(Position.a1, new Position[] {Position.d1, Position.a4 });
        adiacentTilesMap.put(Position.d1, new Position[] { Position.a1,
                Position.d2, Position.g1 });
        adiacentTilesMap.put(Position.g1, new Position[] { Position.d1,
                Position.g4 });
        adiacentTilesMap.put(Position.b2, new Position[] { Position.b4,
                Position.d2 });
        adiacentTilesMap.put(Position.d2, new Position[] { Position.b2,
                Position.d3, Position.f2, Position.d1 });
        adiacentTilesMap.put(Position.f2, new Position[] { Position.d2,
                Position.f4 });
        adiacentTilesMap.put(Position.c3, new Position[] { Position.c4,
                Position.d3 });
        adiacentTilesMap.put(Position.d3, new Position[] { Position.c3,
                Position.d2, Position.e3 });
        adiacentTilesMap.put(Position.e3, new Position[] { Position.d3,
                Position.e4 });
        adiacentTilesMap.put(Position.a4, new Position[] {  Position.a1,
                Position.b4, Position.a7 });
        adiacentTilesMap.put(Position.b4, new Position[] { Position.a4,
                Position.b6, Position.c4, Position.b2 });
        adiacentTilesMap.put(Position.c4, new Position[] { Position.b4,
                Position.c5, Position.c3 });
        adiacentTilesMap.put(Position.e4, new Position[] { Position.e5,
                Position.f4, Position.e3 });
        adiacentTilesMap.put(Position.f4, new Position[] { Position.e4,
                Position.f6, Position.g4, Position.f2 });
        adiacentTilesMap.put(Position.g4, new Position[] { Position.f4,
                Position.g7, Position.g1 });
        adiacentTilesMap.put(Position.c5, new Position[] { Position.d5,
                Position.c4 });
        adiacentTilesMap.put(Position.d5, new Position[] { Position.c5,
                Position.d6, Position.e5 });
        adiacentTilesMap.put(Position.e5, new Position[] { Position.d5,
                Position.e4 });
        adiacentTilesMap.put(Position.b6, new Position[] { Position.d6,
                Position.b4 });
        adiacentTilesMap.put(Position.d6, new Position[] { Position.b6,
                Position.d7, Position.f6, Position.d5 });
        adiacentTilesMap.put(Position.f6, new Position[] { Position.d6,
                Position.f4 });
        adiacentTilesMap.put(Position.a7, new Position[] { Position.d7,
                Position.a4 });
        adiacentTilesMap.put(Position.d7, new Position[] { Position.a7,
                Position.g7, Position.d6 });
        adiacentTilesMap.put(Position.g7, new Position[] { Position.d7,
                Position.g4 });
    }
    
    /* TRIPLES */
    private static Position[] a1a4a7, b2b4b6, c3c4c5, d1d2d3, d5d6d7, e3e4e5,
        f2f4f6, g1g4g7, a1d1g1, b2d2f2, c3d3e3, a4b4c4, e4f4g4, c5d5e5,
        b6d6f6, a7d7g7;
    static {
        // V SET, 8 triple.
        a1a4a7 = new Position[] { Position.a1, Position.a4, Position.a7 };
        // Each array is one vertical line of three points; together with the eight horizontal
        // arrays, this makes 16 possible mills.
        b2b4b6 = new Position[] { Position.b2, Position.b4, Position.b6 };
        c3c4c5 = new Position[] { Position.c3, Position.c4, Position.c5 };
        d1d2d3 = new Position[] { Position.d1, Position.d2, Position.d3 };
        d5d6d7 = new Position[] { Position.d5, Position.d6, Position.d7 };
        e3e4e5 = new Position[] { Position.e3, Position.e4, Position.e5 };
        f2f4f6 = new Position[] { Position.f2, Position.f4, Position.f6 };
        g1g4g7 = new Position[] { Position.g1, Position.g4, Position.g7 };
        
    }
    /**
     * Insiemi verticali di posizioni.
     */
    private static HashMap<Position, Position[]> vSetMap;
    static {
        // Mappa delle triple verticali.
        vSetMap = new HashMap<Position, Position[]>();
        // All three points of a line map to the same array object, so getVSet(a1), getVSet(a4) and
        // getVSet(a7) all return a1a4a7 itself, and changing that array would change the answer
        // for all three.
        vSetMap.put(Position.a1, a1a4a7);
        vSetMap.put(Position.a4, a1a4a7);
        vSetMap.put(Position.a7, a1a4a7);

        vSetMap.put(Position.b2, b2b4b6);
        vSetMap.put(Position.b4, b2b4b6);
        vSetMap.put(Position.b6, b2b4b6);

        vSetMap.put(Position.c3, c3c4c5);
        vSetMap.put(Position.c4, c3c4c5);
        vSetMap.put(Position.c5, c3c4c5);

        // No d4 appears in any table, so column d splits into two triples, d1-d2-d3 and d5-d6-d7;
        // row 4 splits the same way into a4-b4-c4 and e4-f4-g4.
        vSetMap.put(Position.d1, d1d2d3);
        vSetMap.put(Position.d2, d1d2d3);
        vSetMap.put(Position.d3, d1d2d3);

        vSetMap.put(Position.d5, d5d6d7);
        vSetMap.put(Position.d6, d5d6d7);
        vSetMap.put(Position.d7, d5d6d7);

        vSetMap.put(Position.e3, e3e4e5);
        vSetMap.put(Position.e4, e3e4e5);
        vSetMap.put(Position.e5, e3e4e5);

        vSetMap.put(Position.f2, f2f4f6);
        vSetMap.put(Position.f4, f2f4f6);
        vSetMap.put(Position.f6, f2f4f6);

        vSetMap.put(Position.g1, g1g4g7);
        vSetMap.put(Position.g4, g1g4g7);
        vSetMap.put(Position.g7, g1g4g7);
    }
    static {
        // H SET, 8 triple.
        a1d1g1 = new Position[] { Position.a1, Position.d1, Position.g1 };
        b2d2f2 = new Position[] { Position.b2, Position.d2, Position.f2 };
        c3d3e3 = new Position[] { Position.c3, Position.d3, Position.e3 };
        a4b4c4 = new Position[] { Position.a4, Position.b4, Position.c4 };
        e4f4g4 = new Position[] { Position.e4, Position.f4, Position.g4 };
        c5d5e5 = new Position[] { Position.c5, Position.d5, Position.e5 };
        b6d6f6 = new Position[] { Position.b6, Position.d6, Position.f6 };
        a7d7g7 = new Position[] { Position.a7, Position.d7, Position.g7 };
    }
    /**
     * Insiemi orizzontali di posizioni.
     */
    private static HashMap<Position, Position[]> hSetMap;
    static {
        // Mappa delle triple orizzontali.
        hSetMap = new HashMap<Position, Position[]>();
        // As with the vertical map, every position appears exactly once, and all three points of a
        // row share one array.
        hSetMap.put(Position.a1, a1d1g1);
        hSetMap.put(Position.d1, a1d1g1);
        hSetMap.put(Position.g1, a1d1g1);

        hSetMap.put(Position.b2, b2d2f2);
        hSetMap.put(Position.d2, b2d2f2);
        hSetMap.put(Position.f2, b2d2f2);

        hSetMap.put(Position.c3, c3d3e3);
        hSetMap.put(Position.d3, c3d3e3);
        hSetMap.put(Position.e3, c3d3e3);

        hSetMap.put(Position.a4, a4b4c4);
        hSetMap.put(Position.b4, a4b4c4);
        hSetMap.put(Position.c4, a4b4c4);

        hSetMap.put(Position.e4, e4f4g4);
        hSetMap.put(Position.f4, e4f4g4);
        hSetMap.put(Position.g4, e4f4g4);

        hSetMap.put(Position.c5, c5d5e5);
        hSetMap.put(Position.d5, c5d5e5);
        hSetMap.put(Position.e5, c5d5e5);

        hSetMap.put(Position.b6, b6d6f6);
        hSetMap.put(Position.d6, b6d6f6);
        hSetMap.put(Position.f6, b6d6f6);

        hSetMap.put(Position.a7, a7d7g7);
        hSetMap.put(Position.d7, a7d7g7);
        hSetMap.put(Position.g7, a7d7g7);
    }

    /**
     * @param position
     *            Us
     * @return
     *          Le posizioni presenti nel set verticale che contiene "us".
     */
    public static synchronized Position[] getVSet(Position position) {
        // Returns the shared table array, or null for a position that is not a key in the map.
        return vSetMap.get(position);
    }

    /**
     * @param position
     *            Us
     * @return
     *          Le posizioni nel set orizzontale che contiene "us".
     */
    public static synchronized Position[] getHSet(Position position) {
        return hSetMap.get(position);
    }

    /**
     * @param aTile
     *              Posizione
     * @return
     *          Le posizioni adiacenti a aTile.
     * @throws WrongPositionException
     */
    public static synchronized Position[] getAdiacentTiles(Position aTile)
            throws WrongPositionException {
        // Find aTile in the table map
        Position[] result = adiacentTilesMap.get(aTile);
        // Unlike getVSet and getHSet, an unknown position raises WrongPositionException with its
        // text; a null aTile reaches this branch and fails on toString() with a
        // NullPointerException instead.
        if (result == null)
            throw new WrongPositionException(aTile.toString());
        return result;
    }

    /**
     * @param from
     *              Da
     * @param to
     *              A
     * @return true <=> se to e' adiacente alla posizione 'from'
     * @throws WrongPositionException
     */
    public static boolean areAdiacent(Position from, Position to)
            throws WrongPositionException {
        Position[] friends = getAdiacentTiles(from);
        // Linear search over at most four neighbours; for example areAdiacent(a1, d1) is true, and
        // areAdiacent(a1, g1) is false because a1 lists only d1 and a4. Only from is looked up, so
        // an unknown from throws, while any to value simply gives false.
        if (Arrays.asList(friends).contains(to)) {
            return true;
        }
        return false;
    }

    /**
     * Il giocatore "player" ha completato un tres all'interno di
     * "newState"?
     * 
     * @param newState
     * @param position
     * @param player
     * @return true <=> si ha un tres con all'interno la "position"
     */
    public static boolean hasCompletedTriple(MulinoBoardState newState,
            Position position, Player player) {
        // The horizontal line is checked before the vertical one, and true is returned if either
        // is fully owned. For example, after a piece lands on d2 while the same player holds b2
        // and f2, the horizontal check succeeds.
        if (MulinoUtil.isInHTriple(newState, position, player)) {
            return true;
        }
        if (MulinoUtil.isInVTriple(newState, position, player)) {
            return true;
        }
        return false;
    }

    /**
     * @param aState
     *              Stato
     * @param position
     *              Posizione
     * @param player
     *              Giocatore
     * @return
     *          true <=> la posizione 'position' si trova all'interno di un
     *          tres di 'player' in 'aState'
     */
    public static boolean isInHTriple(MulinoBoardState aState, Position position,
            Player player) {
        // The position must be a key of hSetMap; a null set would fail at the first index.
        Position[] hSet = MulinoUtil.getHSet(position);
        Set<Position> positions = aState.getPositions(player);

        // The triple contains position itself, so this also requires player to occupy position,
        // not only the other two points.
        if (positions.contains(hSet[0]) && positions.contains(hSet[1])
                && positions.contains(hSet[2])) {
            return true;
        }
        return false;
    }

    /**
     * @see MulinoUtil#isInHTriple(MulinoBoardState, Position, Player)
     * @param aState
     *              Stato
     * @param position
     *              Posizione
     * @param player
     *              Giocatore
     * @return
     *          true <=> la posizione 'position' si trova all'interno di un
     *          tres di 'player' in 'aState'
     */
    public static boolean isInVTriple(MulinoBoardState aState, Position position,
            Player player) {
        // Same test as isInHTriple, but on the column through position.
        Position[] vSet = MulinoUtil.getVSet(position);
        Set<Position> positions = aState.getPositions(player);

        if (positions.contains(vSet[0]) && positions.contains(vSet[1])
                && positions.contains(vSet[2])) {
            return true;
        }
        return false;
    }
}
