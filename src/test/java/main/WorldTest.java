/*
 * Plays a new character in a local GameServer's world by keys and taps: camera, moving, NPC talk,
 * zones, exits, fighting, drops, potions, effects and dying. The last steps build mobs directly
 * and run a fighting auto. All steps share one character and server and run in name order, so each
 * depends on the map, zone, bag and HP the last one left. Game state is read and set by reflection
 * through Phone, and server.received is checked for what the client sent.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import server.GameServer;

/**
 * The world (and a fighting auto in English): a new character in the stand-in's world, driven by
 * keys.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
    /**
     * Key codes for Phone.key; the digits '0' and '7' used below go through the same call as their
     * char values.
     */
    static final int FIRE = -5, LEFT = -3, RIGHT = -4;
    static GameServer server;
    static Object me;

    @BeforeClass
    public static void start() throws Exception {
        File accounts = File.createTempFile("accounts", ".txt");
        accounts.delete();
        server = GameServer.start(14444, accounts);
        me = Phone.enterGame(1, "walker");
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    /**
     * A String target names a class whose static field is read; anything else is an instance.
     * Going through Number lets byte, short and int fields all compare as int.
     */
    static int intOf(Object target, String field) throws Exception {
        return ((Number) (target instanceof String ? Phone.get((String) target, field) : Phone.get(target, field))).intValue();
    }

    /** Holds a direction key until the condition holds. */
    static void walk(int key, Callable<Boolean> until) throws Exception {
        // The key is released in finally so a failed or timed-out wait never leaves the character
        // walking into the next step.
        Object device = Phone.call("unnamed.Device", "getInstance");
        Phone.call(device, "keyPressed", key);
        try {
            Phone.waitUntil(until);
        } finally {
            Phone.call(device, "keyReleased", key);
        }
    }

    static Object firstMob() throws Exception {
        return ((Vector) Phone.get("unnamed.GameScr", "vMob")).elementAt(0);
    }

    @Test
    public void step01EnteringTheMapShowsItsNpcAndFollowsMe() throws Exception {
        assertEquals(0, intOf("unnamed.TileMap", "mapID"));
        assertEquals("walker", Phone.get(me, "cName"));
        assertEquals(1, ((Vector) Phone.get("unnamed.GameScr", "vNpc")).size());
        assertTrue(intOf("unnamed.TileMap", "pxw") > intOf("main.GameCanvas", "screenWidth"));
        // The camera centres on the character but never scrolls left of 0. With a 240 px screen
        // and cx 100, 100 - 120 = -20 gives cmx 0.
        assertEquals(Math.max(0, intOf(me, "cx") - intOf("main.GameCanvas", "screenWidth") / 2), intOf("unnamed.GameScr", "cmx"));
    }

    @Test
    public void step02MovingIsSentToTheServer() throws Exception {
        final int start = intOf(me, "cx");
        walk(RIGHT, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf(me, "cx") > start + 150;
            }
        });
        final int x = intOf(me, "cx");
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the exact x read after the key was released, so the server must have
                // been told the final position on map 0.
                return server.received.contains("at 0 " + x);
            }
        });
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf("unnamed.GameScr", "cmx") == intOf(me, "cx") - intOf("main.GameCanvas", "screenWidth") / 2;
            }
        });
    }

    @Test
    public void step03TalkingToTheNpcGetsItsAnswer() throws Exception {
        final Object npc = ((Vector) Phone.get("unnamed.GameScr", "vNpc")).elementAt(0);
        // Walks toward the NPC from whichever side the character is on and stops within 20 px.
        // FIRE and the first menu pick must then open its chat popup.
        walk(intOf(npc, "cx") < intOf(me, "cx") ? LEFT : RIGHT, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Math.abs(intOf(npc, "cx") - intOf(me, "cx")) < 20;
            }
        });
        Phone.key(FIRE);
        Phone.pick(0);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.get(npc, "chatPopup") != null;
            }
        });
    }

    @Test
    public void step04TheZoneListChangesTheZone() throws Exception {
        Phone.key('0');
        Phone.pick(1);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf("unnamed.TileMap", "zoneID") == 1;
            }
        });
    }

    @Test
    public void step05WalkingOffTheEdgeTakesTheExit() throws Exception {
        walk(RIGHT, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Mobs can arrive after the map change, so the walk goes on until map 1 and its
                // four mobs are both present. The zone chosen in step 4 carries across the exit.
                return intOf("unnamed.TileMap", "mapID") == 1 && ((Vector) Phone.get("unnamed.GameScr", "vMob")).size() == 4;
            }
        });
        assertEquals(1, intOf("unnamed.TileMap", "zoneID"));
    }

    @Test
    public void step06FightingAMobKillsItAndItDrops() throws Exception {
        final Object mob = firstMob();
        walk(RIGHT, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Math.abs(intOf(mob, "x") - intOf(me, "cx")) < 30;
            }
        });
        // Each poll turns toward the mob, whichever side the walk ended on, and fires again until
        // its hp is 0. The mob's hit back is why cHP must end below cMaxHP.
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Phone.set(me, "direction", intOf(mob, "x") < intOf(me, "cx") ? -1 : 1);
                Phone.key(FIRE);
                return intOf(mob, "hp") == 0;
            }
        });
        assertTrue(server.received.contains("60"));
        assertTrue(intOf(me, "cHP") < intOf(me, "cMaxHP"));
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Vector) Phone.get("unnamed.GameScr", "vItemMap")).size() == 1;
            }
        });
    }

    static int bagCount() throws Exception {
        int count = 0;
        // Empty slots are null and add 0; the total counts quantities, not slots.
        for (Object item : (Object[]) Phone.get(me, "arrItemBag")) {
            count += item == null ? 0 : intOf(item, "quantity");
        }
        return count;
    }

    @Test
    public void step07PickingUpPutsTheItemInTheBag() throws Exception {
        final Object item = ((Vector) Phone.get("unnamed.GameScr", "vItemMap")).elementAt(0);
        final int before = bagCount();
        // Done once the bag has gained one and the map has no items left; the item's own status
        // must then be 2.
        Phone.set(me, "direction", intOf(item, "x") < intOf(me, "cx") ? -1 : 1);
        Phone.key(FIRE);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return bagCount() == before + 1 && ((Vector) Phone.get("unnamed.GameScr", "vItemMap")).size() == 0;
            }
        });
        assertEquals(2, intOf(item, "status"));
    }

    @Test
    public void step08AnHpPotionRestoresHp() throws Exception {
        final int hp = intOf(me, "cHP");
        final int before = bagCount();
        // Waits for higher HP and one fewer item in the bag at the same time.
        Phone.key('7');
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf(me, "cHP") > hp && bagCount() == before - 1;
            }
        });
    }

    @Test
    public void step09TheServersEffectsAreLoadedAndPlayed() throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // All four conditions must hold in a single poll: the received request text,
                // effect "0" cached and loaded, and its sprite stored.
                Object state = ((java.util.Hashtable) Phone.get("unnamed.EffCache", "cache")).get("0");
                return server.received.contains("-28/122") && state != null && (Boolean) Phone.get(state, "loaded")
                        && ((java.util.Hashtable) Phone.get("unnamed.EffCache", "sprites")).get("0") != null;
            }
        });
    }

    @Test
    public void step10BoarsKillMeAndIReviveInTheVillage() throws Exception {
        walk(RIGHT, new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf("unnamed.TileMap", "mapID") == 2;
            }
        });
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Object mob = null;
                // Chooses the living mob nearest the character by |x - cx|; on a tie the earlier
                // one is kept.
                for (Object m : (Vector) Phone.get("unnamed.GameScr", "vMob")) {
                    if (intOf(m, "hp") > 0 && (mob == null || Math.abs(intOf(m, "x") - intOf(me, "cx")) < Math.abs(intOf(mob, "x") - intOf(me, "cx")))) {
                        mob = m;
                    }
                }
                // While statusMe is not 14, the character is placed 20 px left of that mob, faced
                // right and fires. With no living mob, the poll only waits.
                if (mob != null && intOf(me, "statusMe") != 14) {
                    Phone.set(me, "cx", intOf(mob, "x") - 20);
                    Phone.set(me, "direction", 1);
                    Phone.key(FIRE);
                }
                return intOf(me, "statusMe") == 14;
            }
        });
        // Picks entry 1 and waits for map 0 with statusMe back at 0; HP must then be full.
        Phone.pick(1);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return intOf("unnamed.TileMap", "mapID") == 0 && intOf(me, "statusMe") == 0;
            }
        });
        assertEquals(intOf(me, "cMaxHP"), intOf(me, "cHP"));
    }

    /** A boss of template 2, spawned at x 100, that has just started an attack on the target. */
    static Object mob(Object target, int skillId, int skillMode) throws Exception {
        Object mob = null;
        // Only the constructor with 17 parameters is used. After setSkill and engage,
        // pendingAttack is cleared and a single updateState runs, so the returned mob has just
        // begun its attack.
        for (java.lang.reflect.Constructor c : Phone.load("unnamed.Mob").getConstructors()) {
            if (c.getParameterTypes().length == 17) {
                mob = c.newInstance((short) 0, false, false, false, false, false, 2, 0, 60, 0, 60, (short) 100, (short) 0, (byte) 5, (byte) 0, true, false);
            }
        }
        Phone.call(mob, "setSkill", (short) skillId, (byte) 0, (byte) skillMode);
        Phone.call(mob, "engage", target);
        Phone.set(mob, "pendingAttack", false);
        Phone.call(mob, "updateState");
        return mob;
    }

    @Test
    public void step12AMovingMobClosesInAndPatrolsOnAfterASkill() throws Exception {
        Object template = Phone.load("unnamed.MobTemplate").newInstance();
        Phone.set(template, "moveType", (byte) 1);
        Phone.set(template, "moveRange", 200);
        Phone.set(template, "moveSpeed", (byte) 3);
        Phone.set(template, "frames", java.lang.reflect.Array.newInstance(Phone.load("javax.microedition.lcdui.Image"), 0));
        Phone.set(template, "frameSeq", new byte[] {0});
        Phone.set(template, "attackSeqs", new byte[][] {{0, 0}, {0, 0}});
        ((Object[]) Phone.get("unnamed.Mob", "template"))[2] = template;
        Object target = Phone.load("unnamed.Char").newInstance();
        Phone.set(target, "cx", 10);
        // The target stands at 10 and the mob at 100. A plain attack covers a third of the gap:
        // 100 - (100 - 10) / 3 = 70.
        assertEquals("a plain attack steps a third of the way", 70, intOf(mob(target, -1, 0), "x"));
        Object mob = mob(target, 0, 2);
        // Forty updates after skill 0 in mode 2 must leave status 5, with x below 50, closer to
        // the target.
        for (int i = 0; i < 40; i++) {
            Phone.call(mob, "updateState");
        }
        assertEquals(5, intOf(mob, "status"));
        assertTrue("it walks on from where the skill left it", intOf(mob, "x") < 50);
    }

    @Test
    public void step11InEnglishAFightingAutoStopsInItsFirstCycle() throws Exception {
        // Waits up to one second, polling every 20 ms, for Code.thread to exist and then finish.
        // When it has, the auto and its screen text must both be cleared.
        Phone.menu(8, 0);
        long end = System.currentTimeMillis() + 1000;
        Object thread;
        while ((thread = Phone.get("unnamed.Code", "thread")) == null || ((Thread) thread).isAlive()) {
            assertTrue("the auto goes on", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(null, Phone.get("unnamed.Code", "auto"));
        assertEquals(null, Phone.get("unnamed.GameScr", "autoText"));
    }
}
