package unnamed;

/**
 * The current map: id, zone, size in pixels and its tiles (24 px squares; type 2 is ground). The
 * auto's map helpers live here too.
 */
public final class TileMap {
    /**
     * Tile edge in pixels; dividing a pixel coordinate by it gives the tile index.
     */
    public static final int size = 24;
    public static int mapID;
    public static int zoneID;
    public static int pxw;
    public static int pxh;
    public static int tmw;
    public static int tmh;
    public static int groundY;
    public static byte bgID;
    public static String mapName = "";
    public static String overrideText;
    public static int[] tiles = new int[0];
    public static boolean IsDangGoMap;
    private static boolean locked;
    private static final Object lock = new Object();

    public static void initMap() {
        cleanTileMap();
    }

    public static void cleanTileMap() {
        tiles = new int[0];
        tmw = tmh = pxw = pxh = 0;
    }

    /**
     * Takes a map of w x h tiles, row by row.
     */
    public static void loadMap(int w, int h, int[] data) {
        tmw = w;
        tmh = h;
        tiles = data;
        pxw = w * size;
        pxh = h * size;
        // groundY stays pxh when no row holds a type 2 tile.
        groundY = pxh;
        // The break leaves only the inner loop; the groundY check is what ends the outer loop at
        // the first row with ground.
        for (int y = 0; y < h && groundY == pxh; y++) {
            for (int x = 0; x < w; x++) {
                // data must hold at least w*h entries, row by row. tiles keeps this same array,
                // not a copy.
                if (data[y * w + x] == 2) {
                    groundY = y * size;
                    break;
                }
            }
        }
    }

    /**
     * The tile type at a tile column and row; outside the map it is 0.
     */
    public static int tileTypeAt(int col, int row) {
        if (col < 0 || row < 0 || col >= tmw || row >= tmh) {
            return 0;
        }
        return tiles[row * tmw + col];
    }

    /**
     * Whether the tile under the pixel (px, py) has this type.
     */
    public static boolean tileTypeAt(int px, int py, int type) {
        // Integer division truncates toward zero, so pixels -23 to -1 map to tile 0 rather than -1
        // and count as inside the map.
        return tileTypeAt(px / size, py / size) == type;
    }

    /**
     * The top pixel of the tile row holding py.
     */
    public static int tileYofPixel(int py) {
        // For example, py 50 gives 48.
        return py / size * size;
    }

    /**
     * The y where a character at (x, y) stands: the top of the first ground tile at or below y.
     */
    public static int groundY(int x, int y) {
        for (int row = y / size; row < tmh; row++) {
            if (tileTypeAt(x / size, row) == 2) {
                return row * size;
            }
        }
        // With no ground at or below y, y comes back unchanged.
        return y;
    }

    /**
     * The next map on the road out of this one.
     */
    public static int nextMapId(int mapId) {
        return mapId + 1;
    }

    /**
     * Maps to keep away from while I have PK points.
     */
    public static boolean isPkAvoidedMap(int mapId) {
        return isBossMap(mapId);
    }

    public static boolean isBossMap(int mapId) {
        return mapId >= 90 && mapId < 100;
    }

    /**
     * The exits of the world, as the server sends them: {map, x of the exit's edge, map it leads
     * to}.
     */
    public static MyVector links = new MyVector();

    /**
     * The exit to take from one map on the shortest way to another, or null when no way leads
     * there.
     */
    public static int[] nextExit(int from, int to) {
        // Breadth-first search: maps holds the maps in the order reached, and firsts holds the
        // exit that left from for each of them. from == to gives null, because from is already in
        // maps.
        MyVector maps = new MyVector(), firsts = new MyVector();
        maps.addElement(new Integer(from));
        firsts.addElement(null);
        for (int head = 0; head < maps.size(); head++) {
            for (int i = 0; i < links.size(); i++) {
                int[] link = (int[]) links.elementAt(i);
                Integer next = new Integer(link[2]);
                if (link[0] == ((Integer) maps.elementAt(head)).intValue() && !maps.contains(next)) {
                    maps.addElement(next);
                    // Maps reached straight from the start record their own link; later maps
                    // inherit the first link of the map they came from. With links {1,a,2} and
                    // {2,b,3}, the way from 1 to 3 returns {1,a,2}.
                    firsts.addElement(head == 0 ? link : firsts.elementAt(head));
                    if (link[2] == to) {
                        return (int[]) firsts.lastElement();
                    }
                }
            }
        }
        return null;
    }

    /**
     * One hop toward the map: walks to the edge of the next exit on the way, asks the server for
     * the exit and blocks the auto until the map has loaded (10 s at most). True once on the map;
     * false, with nothing sent, when no way leads there.
     */
    public static boolean GoMap(int mapId) {
        if (mapID == mapId) {
            return true;
        }
        int[] exit = nextExit(mapID, mapId);
        if (exit == null) {
            return false;
        }
        // Stays true while LockMap blocks; HuyLockMap clears it as well.
        IsDangGoMap = true;
        Char.Move(exit[1], Char.getMyChar().cy);
        Service.gI().requestChangeMap();
        // Returns after HuyLockMap, after 10 s or on an interrupt. The comparison below tells
        // whether the map really changed.
        LockMap();
        IsDangGoMap = false;
        return mapID == mapId;
    }

    public static void LockMap() {
        synchronized (lock) {
            locked = true;
            long end = System.currentTimeMillis() + 10000L;
            // Waking every 500 ms re-checks the deadline, and a spurious wake-up only loops again.
            while (locked && System.currentTimeMillis() < end) {
                try {
                    lock.wait(500L);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait but leaves the thread's interrupt flag set for
                    // the caller.
                    locked = false;
                    Thread.currentThread().interrupt();
                }
            }
            // Also cleared on timeout, so a late HuyLockMap finds nothing waiting.
            locked = false;
        }
    }

    public static void HuyLockMap() {
        synchronized (lock) {
            locked = false;
            IsDangGoMap = false;
            // Wakes LockMap at once instead of at its next 500 ms poll.
            lock.notifyAll();
        }
    }
}
