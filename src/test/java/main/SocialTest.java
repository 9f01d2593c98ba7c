/*
 * Checks play with a second player: alice enters the game in the MIDlet with language row 1, and
 * bob joins as a Peer on the same local server, sending raw messages and collecting replies. Tests
 * run in name order and depend on each other through chat tabs, the block on bob, inventory slots
 * changed by earlier splits, sales and trades, and the protection password. Client state is polled
 * by reflection through Phone, and what bob receives is polled through waitForPeer.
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
 * Social play: alice plays in the MIDlet, bob is a second client on the same stand-in.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest {
    /**
     * CHAT and INFO are message ids checked on bob's side, while DOWN and the soft keys are key
     * codes for Phone.key; CHAT and DOWN share the value -2.
     */
    static final int FIRE = -5, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7, CHAT = -2, INFO = 1;
    static GameServer server;
    /**
     * Kept so that step10 can restart the server on the same account file.
     */
    static File accounts;
    static Peer bob;
    static Object me;

    @BeforeClass
    public static void start() throws Exception {
        accounts = File.createTempFile("accounts", ".txt");
        accounts.delete();
        server = GameServer.start(14444, accounts);
        me = Phone.enterGame(1, "alice");
        Phone.call("unnamed.ChatManager", "gI");
        bob = new Peer("bob");
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // The tests read bob's character from vMobAttack, so setup waits until it holds
                // exactly that one entry.
                return ((Vector) Phone.get("unnamed.GameScr", "vMobAttack")).size() == 1;
            }
        });
    }

    @AfterClass
    public static void stop() throws Exception {
        bob.close();
        server.stop();
    }

    static Object tab(String name) throws Exception {
        return Phone.call(Phone.call("unnamed.ChatManager", "gI"), "findTab", name);
    }

    static boolean tabHas(String name, final String line) throws Exception {
        Object tab = tab(name);
        // Tab messages are stored with a "c0" prefix, and a line must match a whole entry.
        return tab != null && ((Vector) Phone.get(tab, "messages")).contains("c0" + line);
    }

    static void waitForTab(final String name, final String line) throws Exception {
        try {
            Phone.waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return tabHas(name, line);
                }
            });
        } catch (AssertionError e) {
            // On timeout, the tab's current messages are put in the error to show what did arrive.
            Object tab = tab(name);
            throw new AssertionError(name + " has " + (tab == null ? null : Phone.get(tab, "messages")));
        }
    }

    static void waitForPeer(final int id, final String text) throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return bob.got(id, text);
            }
        });
    }

    @Test
    public void step01AnotherPlayersMovesAreShown() throws Exception {
        final Object bobChar = ((Vector) Phone.get("unnamed.GameScr", "vMobAttack")).elementAt(0);
        // The wait below expects cx 222, so the byte 0xDE that (byte) 222 writes is read as
        // unsigned.
        bob.send(1, (byte) 0, (byte) 222, (byte) 0, (byte) 192);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Integer) Phone.get(bobChar, "cx") == 222;
            }
        });
    }

    @Test
    public void step02PublicChatShowsInTheTabAndAsABubble() throws Exception {
        bob.send(-23, "hello all");
        waitForTab("Public chat", "hello all");
        final Object bobChar = ((Vector) Phone.get("unnamed.GameScr", "vMobAttack")).elementAt(0);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.get(bobChar, "chatPopup") != null;
            }
        });
        Phone.menu(1, 0);
        Phone.type("hi bob");
        Phone.key(LEFT_SOFT);
        waitForPeer(CHAT, "hi bob");
        Phone.key(RIGHT_SOFT);
    }

    @Test
    public void step03PrivateChatOpensATabAndBlockingHidesItsLines() throws Exception {
        bob.send(-22, "alice", "psst");
        waitForTab("bob", "psst");
        assertEquals(2, Phone.get(tab("bob"), "tabType"));
        // The tab's position in tabs is the row to pick, and the row two further down is picked
        // after the two RIGHT_SOFT presses.
        int bobTab = ((Vector) Phone.get(Phone.call("unnamed.ChatManager", "gI"), "tabs")).indexOf(tab("bob"));
        Phone.menu(1, bobTab);
        Phone.key(RIGHT_SOFT);
        Phone.key(RIGHT_SOFT);
        Phone.menu(1, bobTab + 2);
        assertTrue((Boolean) Phone.call(Phone.call("unnamed.ChatManager", "gI"), "isBlockedName", "bob"));
        bob.send(-22, "alice", "again");
        bob.send(-23, "hidden");
        // bob getting his own public line back shows the server has passed both messages on; the
        // 10 ticks give the client time to process them before their absence is checked.
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return bob.got(CHAT, "hidden");
            }
        });
        Phone.ticks(10);
        assertTrue(!tabHas("bob", "again") && !tabHas("Public chat", "hidden"));
    }

    @Test
    public void step04AnAcceptedInviteMakesAPartyAndLeavingEndsIt() throws Exception {
        bob.send(79, "alice");
        // The invite reaches alice as a dialog, and LEFT_SOFT answers it; a party of two then
        // means both players are in it.
        Phone.waitForDialog("invites you to a party");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Vector) Phone.get("unnamed.GameScr", "vParty")).size() == 2;
            }
        });
        // Item 1 of menu 5 leaves the party, which must then be empty on alice's side.
        Phone.menu(5, 1);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Vector) Phone.get("unnamed.GameScr", "vParty")).size() == 0;
            }
        });
    }

    @Test
    public void step05AFriendIsAddedAndListed() throws Exception {
        Phone.menu(3, 0);
        Phone.type("bob");
        Phone.key(LEFT_SOFT);
        waitForPeer(INFO, "alice added you");
        // Menu 3 is opened again with no item picked, and bob must then show in vFriend.
        Phone.menu(3);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return ((Vector) Phone.get("unnamed.GameScr", "vFriend")).contains("bob");
            }
        });
    }

    @Test
    public void step06ContributingToTheClanRaisesItsBudget() throws Exception {
        Phone.menu(6, 1);
        Phone.type("10");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                Object clan = Phone.get("unnamed.Char", "clan");
                // An exact 10 means the clan's score was 0 before this contribution.
                return clan != null && (Integer) Phone.get(clan, "score") == 10;
            }
        });
    }

    static int quantity(int slot) throws Exception {
        Object item = ((Object[]) Phone.get(me, "arrItemBag"))[slot];
        // An empty slot counts as 0.
        return item == null ? 0 : (Integer) Phone.get(item, "quantity");
    }

    @Test
    public void step07SplittingAStackMakesTwo() throws Exception {
        // The first attempt confirms with nothing typed and must be refused; the second splits 2
        // off, so a stack of 5 in slot 0 becomes 3 there and 2 in slot 3.
        Phone.menu(2, 0, 1);
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("amount to split is invalid");
        Phone.key(FIRE);
        Phone.menu(2, 0, 1);
        Phone.type("2");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return quantity(0) == 3 && quantity(3) == 2;
            }
        });
    }

    @Test
    public void step08SellingAndUpgradingGoThroughTheirDialogs() throws Exception {
        // Snapshot taken before the sale: the 2 items split into slot 3 must bring in exactly 10
        // yen.
        final int yen = (Integer) Phone.get(me, "yen");
        Phone.menu(2, 3, 2);
        Phone.waitForDialog("Sold items");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return quantity(3) == 0 && (Integer) Phone.get(me, "yen") == yen + 10;
            }
        });
        Phone.menu(2, 2, 3);
        Phone.waitForDialog("After upgrade");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("Shirt is now +1");
        Phone.key(FIRE);
        Phone.menu(2, 1, 4);
        Phone.type("bob");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("trade");
        Phone.key(LEFT_SOFT);
        // The trade message names 5 MP potions, and slot 1 must then be empty.
        waitForPeer(INFO, "alice traded you 5 MP potion");
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return quantity(1) == 0;
            }
        });
    }

    @Test
    public void step09ProtectionPasswordIsRefusedWhenShortThenSetChangedAndCancelled() throws Exception {
        Phone.menu(7, 0);
        Phone.type("123");
        Phone.key(LEFT_SOFT);
        // A three-digit password is refused by a dialog that names the required length.
        Phone.waitForDialog("6");
        Phone.key(FIRE);
        Phone.menu(7, 0);
        Phone.type("123456");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("protected now");
        Phone.key(FIRE);
        Phone.menu(7, 1);
        Phone.type("123456");
        // DOWN comes between typing the current password and typing the new one.
        Phone.key(DOWN);
        Phone.type("654321");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("password is changed");
        Phone.key(FIRE);
        Phone.menu(7, 2);
        Phone.type("654321");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("cancel Protect");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("protection is cancelled");
        Phone.key(FIRE);
    }

    @Test
    public void step10AfterAReLoginTheServerAsksForTheProtectionPasswordInATextBox() throws Exception {
        Phone.menu(7, 0);
        Phone.type("111111");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("protected now");
        Phone.key(FIRE);
        // Stopping the server drops the connection; a positive autoLoginCountdown shows the client
        // is about to log in again.
        server.stop();
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Integer) Phone.get("main.GameCanvas", "autoLoginCountdown") > 0;
            }
        });
        // Reassigned so that stop at the end of the class shuts down this new server, which reads
        // the same account file and so keeps the password set above.
        server = GameServer.start(14444, accounts);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.get("main.GameCanvas", "activeDialog") == Phone.get("main.GameCanvas", "textDlg");
            }
        });
        Phone.type("111111");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("unlocked");
    }
}
