package unnamed;

/**
 * The auto-play add-on's core: one thread that runs the current auto's Runs() in a loop, the calls
 * that start and stop it, and the settings the autos read.
 */
public final class Code implements Runnable {
    public static Code code = new Code();
    public static Auto auto;
    private static Thread thread;

    public static long restartTime;
    public static boolean paused;
    public static int pointIndex = -1;
    public static boolean pointLoop;
    public static MyVector pointXs = new MyVector();
    public static MyVector pointYs = new MyVector();
    public static boolean useZoneList;
    public static int[] zoneList = new int[0];
    public static int zoneListIndex;
    public static String leaderName;
    public static MyVector partyMembers = new MyVector();
    public static boolean attackPlayers;
    public static boolean reviveInPlace;
    public static boolean skipPickup;
    public static int pickupRange = -1;
    public static int huntRadius = -1;
    public static int huntCenterX;
    public static int huntCenterY;
    public static boolean hideSkillPaint;
    public static boolean isngang;
    public static boolean iscao;
    public static boolean islan;
    public static int fakengang;
    public static int fakecao;
    public static int fakelan;
    public static int refreshDelay = 500;
    public static int refreshLimit = 10;
    public static MyVector excludedNames = new MyVector();
    public static MyVector pickTypes = new MyVector();

    /**
     * Makes the auto the current one and starts the loop if it is not running.
     */
    public static synchronized void startAuto(Auto next) {
        auto = next;
        next.reset();
        if (thread == null || !thread.isAlive()) {
            (thread = new Thread(code)).start();
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        while (thread == self && auto != null) {
            try {
                auto.Runs();
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GameScr.Paint(null);
    }

    public static void stopAuto() {
        auto = null;
    }

    /**
     * The auto is done: the one it was linked to takes over, if any.
     */
    public static void finishAuto() {
        auto = auto == null ? null : auto.linkedAuto;
        if (auto != null) {
            auto.reset();
        }
    }

    /**
     * Stops the loop thread and whatever it waits on.
     */
    public static synchronized void stopAll() {
        auto = null;
        Thread running = thread;
        thread = null;
        if (running != null && running != Thread.currentThread()) {
            running.interrupt();
        }
    }

    /**
     * The connection ends: no auto runs without one.
     */
    public static void endstart() {
        stopAll();
    }

    /**
     * True when the bag holds 8 or more upgrade stones (templates 0 to 11).
     */
    public static boolean so8luyenda() {
        int count = 0;
        for (short id = 0; id < 12; id++) {
            count += Char.chuaro32(id);
        }
        return count >= 8;
    }

    public static boolean isExcludedName(String name) {
        return excludedNames.contains(name);
    }

    /**
     * Whether the pick-up setting takes items of this type; an empty setting takes all.
     */
    public static boolean shouldPickItem(ItemTemplate template) {
        return pickTypes.size() == 0 || pickTypes.contains(new Integer(template.type));
    }
}
