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
     * The rows of mResources.botFeatureArray that the autos read: the HP and MP thresholds (in
     * percent), then switches.
     */
    public static final int[] settingRows = {0, 1, 3, 4, 5, 6, 10, 17, 20, 25, 26, 27, 28, 29, 32, 33};

    static {
        byte[] saved = RMS.loadData("botcfg");
        // A shorter save leaves the remaining settings at their defaults; extra bytes are ignored.
        for (int i = 0; saved != null && i < saved.length && i < settingRows.length; i++) {
            setSetting(settingRows[i], saved[i]);
        }
    }

    /**
     * Makes the auto the current one and starts the loop if it is not running.
     */
    public static synchronized void startAuto(Auto next) {
        auto = next;
        GameScr.setAutoText(next.toString());
        // A call while the loop runs only swaps auto; the next pass runs the new one.
        if (thread == null || !thread.isAlive()) {
            (thread = new Thread(code)).start();
        }
    }

    public void run() {
        Thread self = Thread.currentThread();
        // Stops a loop whose thread stopAll has dropped, even if startAuto has since begun a new
        // one.
        while (thread == self && auto != null) {
            try {
                auto.Runs();
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                break;
            } catch (Exception e) {
                // A cycle that fails turns the auto off, as a failed check does.
                e.printStackTrace();
                auto = null;
            }
        }
        GameScr.setAutoText(null);
    }

    public static void stopAuto() {
        auto = null;
    }

    /**
     * The auto is done: the one it was linked to takes over, if any.
     */
    public static void finishAuto() {
        // With no linkedAuto the loop stops on its next check; a successor is reset before its
        // first pass.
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
        // When called from the loop thread itself it is not interrupted; that loop ends when it
        // sees thread changed.
        if (running != null && running != Thread.currentThread()) {
            // AutoWait catches the interrupt and returns early, which clears it, so the loop may
            // end through the thread check rather than the catch.
            running.interrupt();
        }
    }

    /**
     * The connection ends: no auto runs without one.
     */
    public static void onConnectionEnd() {
        stopAll();
    }

    /**
     * True when the bag holds 8 or more upgrade stones (templates 0 to 11).
     */
    public static boolean hasEightUpgradeStones() {
        int count = 0;
        // Templates 0 to 11 are counted by quantity: stacks of 5 and 3 already reach 8.
        for (short id = 0; id < 12; id++) {
            count += Char.countItem(id);
        }
        return count >= 8;
    }

    public static int setting(int row) {
        switch (row) {
            case 0: return Char.aHpValue;
            case 1: return Char.aMpValue;
            case 3: return Char.DungChieuHT ? 1 : 0;
            case 4: return Char.DungKhiemMana ? 1 : 0;
            case 5: return Char.DungDQAT ? 1 : 0;
            case 6: return Char.DungPhanThan ? 1 : 0;
            case 10: return Char.LuyenDa ? 1 : 0;
            case 17: return skipPickup ? 1 : 0;
            case 20: return Char.ReMap ? 1 : 0;
            case 25: return Char.ChuyenMapHetBos ? 1 : 0;
            case 26: return Char.SanTATL ? 1 : 0;
            case 27: return Char.DanhQuaiThuong ? 1 : 0;
            case 28: return Char.DanhTA ? 1 : 0;
            case 29: return Char.DanhTL ? 1 : 0;
            case 32: return Char.DanhTheoNhom ? 1 : 0;
            // Every row not listed, 33 among them, reads and writes NePk.
            default: return Char.NePk ? 1 : 0;
        }
    }

    public static void setSetting(int row, int value) {
        boolean on = value != 0;
        switch (row) {
            case 0: Char.aHpValue = value; break;
            case 1: Char.aMpValue = value; break;
            case 3: Char.DungChieuHT = on; break;
            case 4: Char.DungKhiemMana = on; break;
            case 5: Char.DungDQAT = on; break;
            case 6: Char.DungPhanThan = on; break;
            case 10: Char.LuyenDa = on; break;
            case 17: skipPickup = on; break;
            case 20: Char.ReMap = on; break;
            case 25: Char.ChuyenMapHetBos = on; break;
            case 26: Char.SanTATL = on; break;
            case 27: Char.DanhQuaiThuong = on; break;
            case 28: Char.DanhTA = on; break;
            case 29: Char.DanhTL = on; break;
            case 32: Char.DanhTheoNhom = on; break;
            default: Char.NePk = on; break;
        }
    }

    /**
     * Steps a threshold by 10 within 10..90, or flips a switch, and keeps all settings in RMS.
     */
    public static void changeSetting(int row) {
        int value = setting(row);
        // Rows 0 and 1 step 50 to 60 and 90 back to 10; other rows flip between 0 and 1.
        setSetting(row, row <= 1 ? (value >= 90 ? 10 : value + 10) : 1 - value);
        byte[] data = new byte[settingRows.length];
        for (int i = 0; i < data.length; i++) {
            // Every value fits a byte, thresholds being at most 90 after a change.
            data[i] = (byte) setting(settingRows[i]);
        }
        RMS.saveData("botcfg", data);
    }

    public static boolean isExcludedName(String name) {
        return excludedNames.contains(name);
    }

    /**
     * Whether the pick-up setting takes items of this type; an empty setting takes all.
     */
    public static boolean shouldPickItem(ItemTemplate template) {
        // contains compares with equals, so pickTypes must hold Integer values for a type to
        // match.
        return pickTypes.size() == 0 || pickTypes.contains(new Integer(template.type));
    }
}
