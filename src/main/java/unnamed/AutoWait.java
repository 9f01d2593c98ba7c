/*
 * Lets one thread block on a shared monitor until another thread signals an expected event, or
 * until a fixed timeout passes. Each wait method sets its own flag and waits on lock. The paired
 * resume method calls notifyAll only while that flag is set, then clears it. Because all pairs
 * share the one lock, any resume call or resetAllFlags wakes every thread waiting in any method
 * here. The boolean waits tell a signalled wake from a timeout by the time elapsed, while the
 * party helpers poll the party lists with sleeps instead of using the lock.
 */
package unnamed;

public final class AutoWait {
    /**
     * Each flag below is set by its wait method and cleared by its resume method or by
     * resetAllFlags. A resume called while its flag is false does nothing, so a signal sent before
     * the wait starts is lost.
     */
    private static boolean shortPauseRequested = false;
    /**
     * Not read in this class; resetAllFlags clears it along with the wait flags.
     */
    public static boolean autoPlayEnabled = false;
    public static boolean timedWaitRequested = false;
    private static boolean mapDataWaitRequested = false;
    private static boolean pauseRequestedB = false;
    private static boolean pauseRequestedC = false;
    private static boolean pauseRequestedD = false;
    private static boolean npcReplyWaitRequested = false;
    private static boolean bagUpdateWaitRequested = false;
    private static boolean indefiniteWaitRequested = false;
    private static boolean longWaitRequested = false;
    private static boolean mapChangeWaitRequested = false;
    private static boolean threeSecondWaitRequested = false;
    private static boolean fiveSecondWaitRequested = false;
    private static boolean teleportWaitRequested = false;
    private static boolean halfSecondWaitRequested = false;
    /**
     * The single monitor that every wait and notify in this class uses.
     */
    private static Object lock = new Object();
    /**
     * Baseline count saved by waitForMapCountChange before it waits and compared after it wakes.
     */
    private static int lastMapCount;

    /**
     * Blocks for up to 2 s. An interrupt only ends the wait early and is not passed on to the
     * caller.
     */
    public static void pauseShort() {
        synchronized(lock) {
            shortPauseRequested = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeShort() {
        if (shortPauseRequested) {
            synchronized(lock) {
                // Wakes every thread waiting on lock, not just the pauseShort caller.
                lock.notifyAll();
                shortPauseRequested = false;
            }
        }
    }

    /**
     * Returns true when woken before 500 ms have passed and false on timeout. Example: woken by
     * resumeBriefly after 120 ms, 120 < 500 gives true; with no signal about 500 ms elapse and it
     * returns false. An early wake from any other resume call, or from an interrupt, also gives
     * true.
     */
    public static boolean waitBriefly() {
        long startTime = System.currentTimeMillis();
        synchronized(lock) {
            timedWaitRequested = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 500L) {
            return true;
        } else {
            return false;
        }
    }

    public static void resumeBriefly() {
        if (timedWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                timedWaitRequested = false;
            }
        }
    }

    /**
     * Waits up to 2 s for resumeMapData. It returns nothing, so the caller can't tell a signal
     * from a timeout.
     */
    public static void waitForMapData() {
        synchronized(lock) {
            mapDataWaitRequested = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeMapData() {
        if (mapDataWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                mapDataWaitRequested = false;
            }
        }
    }

    /**
     * Same 2 s pattern as pauseShort; resumeMediumB releases it.
     */
    public static void pauseMediumB() {
        synchronized(lock) {
            pauseRequestedB = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeMediumB() {
        if (pauseRequestedB) {
            synchronized(lock) {
                lock.notifyAll();
                pauseRequestedB = false;
            }
        }
    }

    /**
     * Has no timeout: only a notifyAll on lock (from any resume method or resetAllFlags) or an
     * interrupt ends it.
     */
    public static void pauseIndefinite() {
        synchronized(lock) {
            indefiniteWaitRequested = true;
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }
    public static void resumeIndefinite() {
        if (indefiniteWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                indefiniteWaitRequested = false;
            }
        }
    }

    public static void pauseMediumC() {
        synchronized(lock) {
            pauseRequestedC = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeMediumC() {
        if (pauseRequestedC) {
            synchronized(lock) {
                lock.notifyAll();
                pauseRequestedC = false;
            }
        }
    }

    public static void pauseMediumD() {
        synchronized(lock) {
            pauseRequestedD = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeMediumD() {
        if (pauseRequestedD) {
            synchronized(lock) {
                lock.notifyAll();
                pauseRequestedD = false;
            }
        }
    }

    /**
     * Same 2 s pattern as the other void waits; resumeNpcReplied releases it.
     */
    public static void waitForNpcReply() {
        synchronized(lock) {
            npcReplyWaitRequested = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeNpcReplied() {
        if (npcReplyWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                npcReplyWaitRequested = false;
            }
        }
    }

    /**
     * Same 2 s pattern; resumeBagUpdated releases it.
     */
    public static void waitForBagUpdate() {
        synchronized(lock) {
            bagUpdateWaitRequested = true;
            try {
                lock.wait(2000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeBagUpdated() {
        if (bagUpdateWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                bagUpdateWaitRequested = false;
            }
        }
    }

    /**
     * Same elapsed-time test as waitBriefly with a 7000 ms limit: true means it was woken before 7
     * s passed.
     */
    public static boolean waitSevenSeconds() {
        long startTime = System.currentTimeMillis();
        synchronized(lock) {
            longWaitRequested = true;
            try {
                lock.wait(7000L);
            } catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 7000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void resumeSevenSeconds() {
        if (longWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                longWaitRequested = false;
            }
        }
    }

    /**
     * The result comes from the count, not from whether resumeMapCountChange was called. It is
     * true when Auto.selectedSkill is null after the wait, or when its count rose above the saved
     * value. Example: 4 before and 5 after gives true; 4 and 4 gives false. The wait lasts at most
     * 3 s.
     */
    public static boolean waitForMapCountChange() {
        // A null selection saves 0 as the baseline.
        lastMapCount = Auto.selectedSkill != null ? Auto.selectedSkill.count : 0;
        synchronized(lock) {
            mapChangeWaitRequested = true;
            try {
                lock.wait(3000L);
            } catch (InterruptedException e) {
            }
        }
        return Auto.selectedSkill != null && Auto.selectedSkill.count <= lastMapCount ? false : true;
    }

    public static void resumeMapCountChange() {
        if (mapChangeWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                mapChangeWaitRequested = false;
            }
        }
    }

    /**
     * Plain 3 s pause with no result; resumeThreeSeconds releases it.
     */
    public static void pauseThreeSeconds() {
        synchronized(lock) {
            threeSecondWaitRequested = true;
            try {
                lock.wait(3000L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeThreeSeconds() {
        if (threeSecondWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                threeSecondWaitRequested = false;
            }
        }
    }

    /**
     * 5000 ms version of the same elapsed-time test.
     */
    public static boolean waitFiveSeconds() {
        long startTime = System.currentTimeMillis();
        synchronized(lock) {
            fiveSecondWaitRequested = true;
            try {
                lock.wait(5000L);
            } catch (InterruptedException e) {
            }
        }
        if (System.currentTimeMillis() - startTime < 5000L) {
            return true;
        } else {
            return false;
        }
    }

    public static void resumeFiveSeconds() {
        if (fiveSecondWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                fiveSecondWaitRequested = false;
            }
        }
    }

    /**
     * Waits up to 20 s. A set AutoSell.cancelled takes priority over the timing: it is cleared and
     * false is returned, so each cancel is consumed by exactly one call. Otherwise true means the
     * thread was woken before 20000 ms elapsed.
     */
    public static boolean waitForTeleportOrTimeout() {
        long timeout = 20000L;
        if (timeout < 0L) {
            synchronized(lock) {
                teleportWaitRequested = true;
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                }
            }
            if (AutoSell.cancelled) {
                AutoSell.cancelled = false;
                return false;
            } else {
                return true;
            }
        }
        long startTime = System.currentTimeMillis();
        synchronized(lock) {
            teleportWaitRequested = true;
            try {
                lock.wait(timeout);
            } catch (InterruptedException e) {
            }
        }
        if (AutoSell.cancelled) {
            AutoSell.cancelled = false;
            return false;
        } else if (System.currentTimeMillis() - startTime < timeout) {
            return true;
        } else {
            return false;
        }
    }

    public static void resumeTeleportWait() {
        if (teleportWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                teleportWaitRequested = false;
            }
        }
    }

    /**
     * Same 500 ms wait as waitBriefly, but it reports nothing.
     */
    public static void pauseHalfSecond() {
        synchronized(lock) {
            halfSecondWaitRequested = true;
            try {
                lock.wait(500L);
            } catch (InterruptedException e) {
            }
        }
    }

    public static void resumeHalfSecond() {
        if (halfSecondWaitRequested) {
            synchronized(lock) {
                lock.notifyAll();
                halfSecondWaitRequested = false;
            }
        }
    }

    /**
     * True only when every name in Code.partyMembers matches a GameScr.vParty entry whose
     * memberChar is non-null and lies within distance 100 of the player's own char. An empty name
     * list gives true. Example: one member at distance 101 makes the whole check false at once.
     */
    public static boolean allPartyMembersNearby() {
        for(int i = 0; i < Code.partyMembers.size(); ++i) {
            String playerName = (String)Code.partyMembers.elementAt(i);
            boolean found = false;
            for(int j = 0; j < GameScr.vParty.size(); ++j) {
                Party member = (Party)GameScr.vParty.elementAt(j);
                // Only the first vParty entry with a matching name is checked.
                if (member.name.equals(playerName)) {
                    if (member.memberChar == null ||
                        Res.distance(Char.getMyChar().cx, Char.getMyChar().cy, member.memberChar.cx, member.memberChar.cy) > 100
                    ) {
                        return false;
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like allPartyMembersNearby, but it checks names only and ignores memberChar and distance.
     */
    public static boolean allPartyMembersPresent() {
        for(int i = 0; i < Code.partyMembers.size(); ++i) {
            String playerName = (String)Code.partyMembers.elementAt(i);
            boolean found = false;
            for(int j = 0; j < GameScr.vParty.size(); ++j) {
                Party member = (Party)GameScr.vParty.elementAt(j);
                if (member.name.equals(playerName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns at once when Code.leaderName is null. Otherwise polls every 2 s until all members
     * are nearby or timeout ms have passed. Time is checked only between sleeps, so the wait can
     * overrun timeout by up to 2 s. An interrupt propagates to the caller.
     */
    public static void waitForPartyNearby(long timeout) throws InterruptedException {
        if (Code.leaderName == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        while(!allPartyMembersNearby()) {
            if (System.currentTimeMillis() - startTime >= timeout) {
                break;
            }
            Thread.sleep(2000L);
        }
    }

    /**
     * Polls every 2 s until each listed member is in vParty with a non-null memberChar. It gives
     * up after 300000 ms (5 minutes) without telling the caller, and a null Code.leaderName skips
     * the wait. Time is checked after each scan, so the wait can run about 2 s past the limit.
     */
    public static void waitForPartyChars() throws InterruptedException {
        if (Code.leaderName == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        while(true) {
            // The scan keeps going after a miss, so allReady ends false if any name is absent or
            // has no char.
            boolean allReady = true;
            for(int i = 0; i < Code.partyMembers.size(); ++i) {
                String playerName = (String)Code.partyMembers.elementAt(i);
                boolean found = false;
                for(int j = 0; j < GameScr.vParty.size(); ++j) {
                    Party member = (Party)GameScr.vParty.elementAt(j);
                    if (member.name.equals(playerName)) {
                        found = true;
                        if (member.memberChar == null) {
                            allReady = false;
                        }
                        break;
                    }
                }
                if (!found) {
                    allReady = false;
                }
            }
            if (allReady || System.currentTimeMillis() - startTime >= 300000L) {
                return;
            }
            Thread.sleep(2000L);
        }
    }

    /**
     * Same polling as waitForPartyNearby, but with a fixed 60000 ms limit and only the name check.
     * A party that is already complete returns without sleeping.
     */
    public static void waitForPartyPresence() throws InterruptedException {
        if (Code.leaderName == null) {
            return;
        }
        long startTime = System.currentTimeMillis();
        while(!allPartyMembersPresent()) {
            if (System.currentTimeMillis() - startTime >= 60000L) {
                return;
            }
            Thread.sleep(2000L);
        }
    }

    /**
     * Releases every waiter at once, so timed waits return early and the elapsed-time waits report
     * true (unless waitForTeleportOrTimeout finds AutoSell.cancelled set). It then clears every
     * flag, so later resume calls do nothing until a new wait sets its flag.
     */
    public static void resetAllFlags() {
        synchronized(lock) {
            lock.notifyAll();
        }
        autoPlayEnabled = timedWaitRequested = mapDataWaitRequested = pauseRequestedB =
        pauseRequestedC = pauseRequestedD = npcReplyWaitRequested = indefiniteWaitRequested =
        shortPauseRequested = bagUpdateWaitRequested = longWaitRequested = mapChangeWaitRequested =
        threeSecondWaitRequested = fiveSecondWaitRequested = teleportWaitRequested = halfSecondWaitRequested = false;
        TileMap.IsDangGoMap = false;
        TileMap.HuyLockMap();
    }
}
