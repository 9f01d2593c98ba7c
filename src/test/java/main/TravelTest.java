/*
 * Checks the game's autos against a local GameServer. Each test moves the character to a start
 * map, raises its task by talking to the task NPC and starts one row of the Auto menu. Once the
 * auto stops, it asserts the map, task and auto fields it ended with. Tests run in name order on
 * one shared character and server, so each begins with the task counter the last one left.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
 * The autos that travel, started from the game's Auto menu, walk through the exits of the
 * stand-in's maps to where they work.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TravelTest {
    static GameServer server;
    static Object me;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile reserves a unique name and delete removes the file, leaving an unused
        // path for GameServer's accounts.
        File accounts = File.createTempFile("accounts", ".txt");
        accounts.delete();
        server = GameServer.start(14444, accounts);
        me = Phone.enterGame(0, "traveller");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    static int mapId() throws Exception {
        return (Integer) Phone.get("unnamed.TileMap", "mapID");
    }

    /** Hops toward the map, as the autos do, until on it. */
    static void goTo(int map) throws Exception {
        // The loop stops as soon as GoMap returns true. Ten tries bound the walk, and the assert
        // fails if they run out first.
        for (int hop = 0; hop < 10 && !(Boolean) Phone.call("unnamed.TileMap", "GoMap", map); hop++) {
        }
        assertEquals(map, mapId());
    }

    /** Talks to the task NPC, a step each time, until the task is reached. */
    static void talkUntilTask(int task) throws Exception {
        // Does nothing when the task is already reached. Each round asks for the current task and
        // step, then waits until taskMaint refers to a different object before reading ctaskId
        // again.
        while ((Integer) Phone.get(me, "ctaskId") < task) {
            final Object before = Phone.get(me, "taskMaint");
            Phone.call(Phone.call("unnamed.Service", "gI"), "getTask", Phone.get(me, "ctaskId"), Phone.get(before, "index"));
            Phone.waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return Phone.get(me, "taskMaint") != before;
                }
            });
        }
    }

    /** Starts the auto of this row of the Auto menu and waits until it has stopped. */
    static Object runAuto(int row, int seconds) throws Exception {
        Phone.menu(8, row);
        // The auto is read right after starting so it can be returned and inspected after
        // Code.auto is cleared. The loop polls every 200 ms and fails, naming the current map,
        // once the seconds run out.
        Object auto = Phone.get("unnamed.Code", "auto");
        for (long end = System.currentTimeMillis() + seconds * 1000L; Phone.get("unnamed.Code", "auto") != null; Thread.sleep(200)) {
            assertTrue("still running on map " + mapId(), System.currentTimeMillis() < end);
        }
        return auto;
    }

    @Test
    public void autoNvStartedInTheForestWalksToTheTaskNpc() throws Exception {
        goTo(2);
        runAuto(2, 40);
        assertEquals(0, mapId());
        assertEquals(9, Phone.get(me, "ctaskId"));
    }

    @Test
    public void autoTraNvHandsInATaskOnItsLastStepAndNoEarlierStep() throws Exception {
        goTo(2);
        runAuto(4, 40);
        assertEquals(0, mapId());
        assertEquals(10, Phone.get(me, "ctaskId"));
        talkUntilTask(17);
        // Starting row 4 again at step 0 of task 17 must hand nothing in: three seconds later the
        // task and its step are unchanged.
        Phone.menu(8, 4);
        Thread.sleep(3000);
        assertEquals(17, Phone.get(me, "ctaskId"));
        assertEquals(0, Phone.get(Phone.get(me, "taskMaint"), "index"));
        Phone.menu(8, 10);
    }

    @Test
    public void danTreAtTask17ReachesMap33GetsItsFollowerAndKillsNearIt() throws Exception {
        goTo(0);
        talkUntilTask(17);
        runAuto(6, 60);
        assertEquals(33, mapId());
        assertNotNull(Phone.get(me, "linkedChar"));
        assertEquals(3, Phone.get(Phone.get(me, "taskMaint"), "index"));
        runAuto(4, 40);
        assertEquals(18, Phone.get(me, "ctaskId"));
    }

    @Test
    public void danhHeoAtTask20ReachesMap74AndStopsAtTheCheck() throws Exception {
        goTo(0);
        talkUntilTask(20);
        runAuto(5, 30);
        assertEquals(74, mapId());
    }

    @Test
    public void hang9xFromTheVillageKillsTheThreeBossesAndFinishes() throws Exception {
        goTo(0);
        Object auto = runAuto(7, 60);
        assertEquals(159, mapId());
        assertArrayEquals(new boolean[] {true, true, true}, (boolean[]) Phone.get(auto, "killedFlags"));
    }
}
