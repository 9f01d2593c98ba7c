package main;

import static org.junit.Assert.assertEquals;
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
 * The account: the MIDlet against the stand-in server on loopback, driven by keys and taps.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountTest {
    /**
     * In MenuBase -6, -7 and -5 fill the left, right-soft and fire slots and -2 the down slot;
     * TextField deletes a character on 8.
     */
    static final int FIRE = -5, DOWN = -2, LEFT_SOFT = -6, RIGHT_SOFT = -7, BACKSPACE = 8;
    static GameServer server;
    static File accounts;

    @BeforeClass
    public static void start() throws Exception {
        // createTempFile reserves a unique name and delete removes the empty file, so the first
        // server starts with no accounts; the file is kept so later steps restart the server on
        // the same accounts.
        accounts = File.createTempFile("accounts", ".txt");
        accounts.delete();
        server = GameServer.start(14444, accounts);
        Phone.start();
        Phone.waitForScreen(Phone.get("main.GameCanvas", "loginScr"));
        Phone.key(DOWN);
        Phone.key(DOWN);
        Phone.key(FIRE);
        Phone.waitForScreen(Phone.get("main.GameCanvas", "selectsvScr"));
    }

    @AfterClass
    public static void stop() throws Exception {
        // Stops whichever server the last step started; step10 restarts it after step09 stopped
        // it.
        server.stop();
    }

    static Object canvas(String field) throws Exception {
        return Phone.get("main.GameCanvas", field);
    }

    /** Picks row n (from 0) of the server screen, counting from no selection. */
    static void serverRow(int row) throws Exception {
        // switchToMe brings the screen back with nothing selected, so row+1 DOWN presses land on
        // the row: row 1 takes two.
        Phone.call(canvas("selectsvScr"), "switchToMe");
        for (int i = 0; i <= row; i++) {
            Phone.key(DOWN);
        }
        Phone.key(FIRE);
    }

    /** Moves the login form's focus down until the field has it, then empties the field. */
    static void focus(String field) throws Exception {
        Object f = Phone.get(canvas("serverListScr"), field);
        // At most four presses; if the field never gets focus, erase still sends backspaces to
        // whatever field has it.
        for (int i = 0; i < 4 && !(Boolean) Phone.get(f, "focused"); i++) {
            Phone.key(DOWN);
        }
        // The length is read once, and one backspace per character empties the field.
        erase(((String) Phone.get(f, "text")).length());
    }

    static void erase(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            Phone.key(BACKSPACE);
        }
    }

    @Test
    public void step01RegisterMakesTheAccountOnTheServer() throws Exception {
        serverRow(1);
        Phone.waitForScreen(canvas("serverListScr"));
        Phone.menu(0);
        Phone.type("player1");
        Phone.key(DOWN);
        Phone.type("pass1");
        Phone.key(DOWN);
        Phone.type("pass1");
        Phone.key(RIGHT_SOFT);
        Phone.waitForDialog("Email");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("registered");
        assertTrue(server.received.contains("118"));
        Phone.key(FIRE);
        Phone.key(LEFT_SOFT);
    }

    @Test
    public void step02RecoveryByUserNameAsksTheServer() throws Exception {
        Phone.menu(1);
        Phone.type("player1");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("phone");
        Phone.key(LEFT_SOFT);
        Phone.waitForDialog("password of player1 was sent");
        assertTrue(server.received.contains("-29/-122"));
        Phone.key(FIRE);
    }

    @Test
    public void step03SettingsAreKept() throws Exception {
        Phone.waitForScreen(canvas("serverListScr"));
        // Read before the menu entry toggles it, so the test checks both the old value 1 and the
        // stored new value 2, polling until the write shows.
        Object soundBefore = Phone.call("unnamed.RMS", "loadByte", "isSound");
        Phone.menu(5);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.call("unnamed.RMS", "loadByte", "isSound").equals(2);
            }
        });
        assertEquals(1, soundBefore);
        Phone.menu(6);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.call("unnamed.RMS", "loadByte", "isSoftKey").equals(2);
            }
        });
        Phone.menu(4);
        // This entry asks first; only after LEFT_SOFT confirms does isGPRS become 2.
        Phone.waitForDialog("operator");
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.call("unnamed.RMS", "loadByte", "isGPRS").equals(2);
            }
        });
    }

    @Test
    public void step04WrongPasswordShowsTheServersRefusal() throws Exception {
        // Shows the login form directly; focus clears whatever earlier steps left in each field.
        Phone.call(canvas("serverListScr"), "switchToMe");
        focus("accountField");
        Phone.type("player1");
        focus("passwordField");
        Phone.type("nope");
        Phone.key(RIGHT_SOFT);
        Phone.waitForScreen(canvas("selectsvScr"));
        serverRow(0);
        Phone.waitForDialog("Wrong account or password");
        Phone.key(FIRE);
    }

    @Test
    public void step05TheRightPasswordLeadsToCharacterCreation() throws Exception {
        Phone.call(canvas("serverListScr"), "switchToMe");
        // Only the password is cleared and retyped; the account field still holds player1 from
        // step04.
        focus("passwordField");
        Phone.type("pass1");
        Phone.key(RIGHT_SOFT);
        Phone.waitForScreen(canvas("selectsvScr"));
        serverRow(0);
        Phone.waitForScreen(Phone.call("unnamed.CreateCharScreen", "getInstance"));
        assertEquals("player1", Phone.get("unnamed.SelectServerScr", "account"));
    }

    @Test
    public void step06CreatingACharacterListsItInCharacterSelect() throws Exception {
        Phone.type("hero");
        Phone.key(LEFT_SOFT);
        Object select = Phone.call("unnamed.SelectCharScr", "getInstance");
        Phone.waitForScreen(select);
        assertEquals("hero", ((String[]) Phone.get(select, "names"))[0]);
    }

    @Test
    public void step07PickingASlotSendsTheSelectRequest() throws Exception {
        Object select = Phone.call("unnamed.SelectCharScr", "getInstance");
        // Taps 5 px inside the first slot, using the screen's own startX and startY so the tap
        // follows its layout.
        Phone.tap((Integer) Phone.get(select, "startX") + 5, (Integer) Phone.get(select, "startY") + 5);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.received.contains("select hero");
            }
        });
        assertEquals("hero", Phone.get("unnamed.SelectCharScr", "selectedName"));
    }

    @Test
    public void step08LosingTheConnectionStartsTheReLogin() throws Exception {
        // Stopping the server drops the connection; once the canvas's autoLoginCountdown runs, a
        // new server comes up on the same port and accounts file.
        server.stop();
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Integer) canvas("autoLoginCountdown") > 0;
            }
        });
        server = GameServer.start(14444, accounts);
        // Cleared so the check sees only re-login traffic: a fresh select of hero shows Login
        // logged in and re-entered with the saved name.
        server.received.clear();
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.received.contains("select hero");
            }
        });
        assertTrue(server.received.contains("-29/-127"));
    }

    @Test
    public void step09AFailedConnectShowsTheServerBusyDialog() throws Exception {
        // With selectedName empty Login sends no select request, and with the server stopped the
        // reconnect ends in the busy dialog instead.
        Phone.set("unnamed.SelectCharScr", "selectedName", "");
        server.stop();
        Phone.waitForDialog("maintained or overloaded");
        Phone.key(FIRE);
        Phone.waitForScreen(canvas("selectsvScr"));
    }

    @Test
    public void step10NewPlayWithASavedGuestAccountWarnsFirst() throws Exception {
        server = GameServer.start(14444, accounts);
        serverRow(1);
        Phone.waitForScreen(Phone.call("unnamed.CreateCharScreen", "getInstance"));
        String guest = (String) Phone.get("unnamed.SelectServerScr", "account");
        // A new play without login gets a generated guest account, named with this prefix.
        assertTrue(guest.startsWith("tmpusr"));
        Phone.key(RIGHT_SOFT);
        Phone.waitForScreen(canvas("selectsvScr"));
        // Starting a new play again while that guest account is saved brings up the warning.
        serverRow(1);
        Phone.waitForDialog("not been verified");
    }

    @Test
    public void step11TheResetLinkOpensTheUrlAndExits() throws Exception {
        Phone.key(RIGHT_SOFT);
        Phone.call(canvas("serverListScr"), "switchToMe");
        Phone.menu(2);
        Phone.waitForDialog("reset");
        // Captured before confirming, since the current MIDlet can't be looked up once it exits;
        // the wait ends when the emulator drops its context.
        final Object midlet = org.microemu.MIDletBridge.getCurrentMIDlet();
        Phone.key(LEFT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return org.microemu.MIDletBridge.getMIDletContext((javax.microedition.midlet.MIDlet) midlet) == null;
            }
        });
    }
}
