/*
 * Checks the game's automation menu end to end: a GameServer is started on port 14444, the MIDlet
 * enters the game as "bot" with language row 0, and each test drives item 8 of the soft-key menu
 * through Phone and then polls game state by reflection. Tests run in name order and share one
 * client and one server. The quest progress, the "botcfg" record and the PK list that one step
 * leaves are what the next step starts from. Every wait goes through Phone.waitUntil, which fails
 * after 15 seconds.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.GameServer;

/**
 * The add-on's menu in the game, in Vietnamese (the strings the check reads), with
 * a character in the stand-in's village.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutoTest {
    static final int FIRE = -5, LEFT_SOFT = -6;
    static GameServer server;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile followed by delete leaves a unique path with no file on it, so the server
        // is given an account file that does not exist yet.
        File accounts = File.createTempFile("accounts", ".txt");
        accounts.delete();
        server = GameServer.start(14444, accounts);
        Phone.enterGame(0, "bot");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    static void waitForNoAuto() throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.get("unnamed.Code", "auto") == null;
            }
        });
    }

    @Test
    public void step02EachAutoStartsShowsItsCaptionAndStops() throws Exception {
        // Synchronized because the watcher thread adds to it while the test thread calls contains.
        final java.util.Set<Object> shown = java.util.Collections.synchronizedSet(new java.util.HashSet<Object>());
        final java.lang.reflect.Field autoText = Phone.load("unnamed.GameScr").getField("autoText");
        Thread watch = new Thread() {
            public void run() {
                // Polls in a tight loop rather than once per tick, so a caption that shows only
                // briefly between the test thread's checks is still recorded.
                while (!isInterrupted()) {
                    try {
                        shown.add(String.valueOf(autoText.get(null)));
                    } catch (Exception e) {
                        return;
                    }
                }
            }
        };
        watch.start();
        for (int i = 0; i < 10; i++) {
            // The expected caption comes from the game's own newAuto for the same index.
            String caption = Phone.call("unnamed.GameScr", "newAuto", i).toString();
            Phone.menu(8, i);
            Phone.ticks(20);
            // An auto still running after 20 ticks is stopped through item 10 of the same menu;
            // one that has already ended is left alone.
            if (Phone.get("unnamed.Code", "auto") != null) {
                Phone.menu(8, 10);
            }
            waitForNoAuto();
            assertTrue(caption + " was not shown", shown.contains(caption));
        }
        watch.interrupt();
    }

    /** Runs first, from task 0: in the next test "Trả NV" hands in a task. */
    @Test
    public void step01AutoNvDoesTheQuestsBelowNine() throws Exception {
        Phone.menu(8, 2);
        waitForNoAuto();
        assertEquals(9, Phone.get(Phone.call("unnamed.Char", "getMyChar"), "ctaskId"));
    }

    @Test
    public void step03TheCheckInTheFightCycleStopsTheAuto() throws Exception {
        Phone.menu(8, 1);
        waitForNoAuto();
        assertNull(Phone.get("unnamed.GameScr", "autoText"));
    }

    @Test
    public void step04ASettingChangedInTheGameIsKept() throws Exception {
        boolean before = (Boolean) Phone.get("unnamed.Char", "NePk");
        Phone.menu(8, 11, 15);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.call("unnamed.RMS", "loadData", "botcfg") != null;
            }
        });
        assertEquals(!before, Phone.get("unnamed.Char", "NePk"));
        byte[] saved = (byte[]) Phone.call("unnamed.RMS", "loadData", "botcfg");
        // Byte 15 of the record follows the toggled setting: starting from false, NePk becomes
        // true and saved[15] must be 1.
        assertEquals(before ? 0 : 1, saved[15]);
    }

    @Test
    public void step05ANameAddedToThePkListIsKept() throws Exception {
        Phone.menu(8, 12, 0);
        Phone.type("rival");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                byte[] saved = (byte[]) Phone.call("unnamed.RMS", "loadData", "V6PKS");
                return saved != null && new String(saved, "UTF-8").contains("rival");
            }
        });
        assertTrue((Boolean) Phone.call("unnamed.DSPK", "containsRecord", "rival"));
        Phone.menu(8, 12, 1);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !(Boolean) Phone.call("unnamed.DSPK", "containsRecord", "rival");
            }
        });
    }

    @Test
    public void step06TheHelpersRefreshAndRepeatAMenuChoice() throws Exception {
        // Cleared so that the counts below take in only the requests sent during this step.
        server.received.clear();
        Phone.menu(8, 13);
        waitForRequests("-28/-72", 11);
        Phone.key(FIRE);
        Phone.menu(8, 14);
        waitForRequests("29", 10);
        assertTrue(server.received.contains("40"));
    }

    static void waitForRequests(final String request, final int count) throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                int seen = 0;
                for (Object r : server.received.toArray()) {
                    seen += request.equals(r) ? 1 : 0;
                }
                // The count must match exactly, so if more matching requests arrive than count,
                // the wait never holds and times out.
                return seen == count;
            }
        });
    }
}
