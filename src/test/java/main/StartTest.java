/*
 * Drives the MIDlet through its first screens in a fixed order: language, server menu, login form,
 * a tap on that form and exit. JUnit runs the steps by name, so each starts where the last left
 * the phone. Phone.start launches it once for the class, and all steps share that MIDlet and its
 * record store, so no step can run alone.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The start: the MIDlet started in MicroEmulator with empty storage, driven by keys and taps.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
    /**
     * Key codes for Phone.key. The steps press them a fixed number of times, so changing a menu's
     * order or length changes what gets picked.
     */
    static final int FIRE = -5, UP = -1, DOWN = -2, RIGHT = -4, RIGHT_SOFT = -7;

    @BeforeClass
    public static void startMidlet() throws Exception {
        Phone.start();
    }

    /**
     * Blocks until the displayed screen is the very object in GameCanvas's named static field; an
     * equal but different object does not count.
     */
    static void waitForScreen(final String field) throws Exception {
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.screen() == Phone.get("main.GameCanvas", field);
            }
        });
    }

    @Test
    public void step01StartShowsTheLanguagePickerWhenNoLanguageIsStored() throws Exception {
        waitForScreen("loginScr");
    }

    @Test
    public void step02ChoosingEnglishSavesItAndShowsTheServerScreen() throws Exception {
        Phone.key(DOWN);
        Phone.key(DOWN);
        Phone.key(FIRE);
        waitForScreen("selectsvScr");
        // The choice is read back through RMS.loadByte, not from the screen.
        assertEquals(1, Phone.call("unnamed.RMS", "loadByte", "indLanguage"));
        assertEquals("Exit", Phone.get("unnamed.mResources", "exitButton"));
    }

    @Test
    public void step03TheServerMenuSavesTheChoiceForTheNextConnect() throws Exception {
        Phone.key(DOWN);
        Phone.key(DOWN);
        Phone.key(DOWN);
        Phone.key(FIRE);
        final Object menu = Phone.get("main.GameCanvas", "menu");
        assertTrue((Boolean) Phone.get(menu, "active"));
        Phone.key(RIGHT);
        Phone.key(RIGHT);
        Phone.key(RIGHT);
        Phone.key(FIRE);
        // Saving may lag the key press, so the stored byte is polled rather than read once.
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return Phone.call("unnamed.RMS", "loadByte", "indServer").equals(2);
            }
        });
        assertEquals(((String[]) Phone.get("main.GameMidlet", "ipsv"))[2], Phone.get("main.GameMidlet", "selectedUrl"));
        // On the next start the saved server's flag comes back with its address.
        Phone.call("unnamed.RMS", "saveByte", "indServer", 3);
        // A fresh SelectServerScr built with 3 stored must set status to 1. Then 2 is saved back
        // so later steps see the choice made through the menu.
        Phone.load("unnamed.SelectServerScr").newInstance();
        assertEquals((byte) 1, Phone.get("main.GameMidlet", "status"));
        Phone.call("unnamed.RMS", "saveByte", "indServer", 2);
    }

    @Test
    public void step04TheLoginFormKeepsTheAccountForPlay() throws Exception {
        Phone.key(UP);
        Phone.key(FIRE);
        waitForScreen("serverListScr");
        Phone.type("tester");
        Phone.key(DOWN);
        Phone.type("secret");
        Phone.key(RIGHT_SOFT);
        waitForScreen("selectsvScr");
        assertEquals("tester", Phone.get("unnamed.SelectServerScr", "tempAccount"));
        assertEquals("secret", Phone.get("unnamed.SelectServerScr", "tempPassword"));
    }

    @Test
    public void step05ATapOnTheSecondFieldTypesIntoIt() throws Exception {
        Object servers = Phone.get("main.GameCanvas", "selectsvScr");
        int rowX = (Integer) Phone.get(servers, "panelX") + (Integer) Phone.get(servers, "panelWidth") / 2;
        // Taps the panel's horizontal middle at panelY + 45 + 2 * 35 + 10, which is 125 px below
        // its top, and that must open the login form.
        Phone.tap(rowX, (Integer) Phone.get(servers, "panelY") + 45 + 2 * 35 + 10);
        waitForScreen("serverListScr");
        Object form = Phone.get("main.GameCanvas", "serverListScr");
        Object account = Phone.get(form, "accountField"), password = Phone.get(form, "passwordField");
        // A tap 5 px inside the password field's corner moves focus there. The typed x then lands
        // after the kept secret, and the account stays as typed in step 4.
        Phone.tap((Integer) Phone.get(password, "x") + 5, (Integer) Phone.get(password, "y") + 5);
        Phone.type("x");
        assertEquals("secretx", Phone.get(password, "text"));
        assertEquals("tester", Phone.get(account, "text"));
        Phone.key(RIGHT_SOFT);
        waitForScreen("selectsvScr");
    }

    @Test
    public void step06ExitEndsTheMidlet() throws Exception {
        // Taken before the key press so the wait can check this very instance; the step ends once
        // MIDletBridge has no context for it.
        final javax.microedition.midlet.MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Phone.key(RIGHT_SOFT);
        Phone.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getMIDletContext(midlet) == null;
            }
        });
    }
}
