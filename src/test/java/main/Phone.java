package main;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the MIDlet in MicroEmulator without a window, as the program runs, and reaches its classes
 * through the MIDlet's own class loader: keys go in through the Device canvas, state is read back.
 */
public final class Phone {
    private static ClassLoader loader;
    private static MIDlet midlet;

    public static void start() throws Exception {
        // --rms memory keeps record stores in memory only, so each JVM starts with no saved
        // settings.
        Headless.main(new String[] {"--rms", "memory", "main.GameMidlet"});
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return MIDletBridge.getCurrentMIDlet() != null;
            }
        });
        midlet = MIDletBridge.getCurrentMIDlet();
        // Classes are reached through the MIDlet's own loader. The test's loader would give
        // separate copies of the classes with their own static fields.
        loader = midlet.getClass().getClassLoader();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return (Boolean) get("unnamed.Device", "threadStarted");
            }
        });
    }

    /**
     * Starts the MIDlet, picks the language (row 0 Vietnamese, 1 English), makes a guest account
     * with a character of this name and enters the game with it.
     */
    public static Object enterGame(int languageRow, String name) throws Exception {
        start();
        waitForScreen(get("main.GameCanvas", "loginScr"));
        // Row n needs n+1 DOWNs. -2 is DOWN, -5 FIRE and -6 the left soft key.
        for (int i = 0; i <= languageRow; i++) {
            key(-2);
        }
        key(-5);
        waitForScreen(get("main.GameCanvas", "selectsvScr"));
        key(-2);
        key(-5);
        waitForScreen(call("unnamed.CreateCharScreen", "getInstance"));
        type(name);
        key(-6);
        Object select = call("unnamed.SelectCharScr", "getInstance");
        waitForScreen(select);
        tap((Integer) get(select, "startX") + 5, (Integer) get(select, "startY") + 5);
        waitForScreen(call("unnamed.GameScr", "gI"));
        return call("unnamed.Char", "getMyChar");
    }

    public static Class load(String name) throws Exception {
        return Class.forName(name, true, loader);
    }

    private static Field field(Class c, String name) throws Exception {
        // Walks up the superclasses because getDeclaredField sees only a class's own fields.
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object get(String cls, String name) throws Exception {
        return field(load(cls), name).get(null);
    }

    public static Object get(Object target, String name) throws Exception {
        return field(target.getClass(), name).get(target);
    }

    public static void set(Object target, String name, Object value) throws Exception {
        field(target.getClass(), name).set(target, value);
    }

    public static void set(String cls, String name, Object value) throws Exception {
        field(load(cls), name).set(null, value);
    }

    /**
     * Calls the static or instance method with this name and argument count.
     */
    public static Object call(Object target, String name, Object... args) throws Exception {
        Class c = target instanceof String ? load((String) target) : target.getClass();
        for (; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                // Matches by name and argument count only, and the first match wins, so overloads
                // with the same count cannot be told apart. Boxed ints are unboxed by invoke.
                if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                    m.setAccessible(true);
                    // A class name as the target means a static call.
                    return m.invoke(target instanceof String ? null : target, args);
                }
            }
        }
        throw new NoSuchMethodException(name);
    }

    public static Object screen() throws Exception {
        return get("main.GameCanvas", "currentScreen");
    }

    /**
     * Presses and releases a key on the Device canvas, two ticks apart.
     */
    public static void key(int code) throws Exception {
        Object device = call("unnamed.Device", "getInstance");
        // Press and release are two ticks apart, so they land in different game ticks.
        call(device, "keyPressed", code);
        ticks(2);
        call(device, "keyReleased", code);
        ticks(3);
    }

    public static void tap(int x, int y) throws Exception {
        Object device = call("unnamed.Device", "getInstance");
        call(device, "pointerPressed", x, y);
        ticks(2);
        call(device, "pointerReleased", x, y);
        ticks(3);
    }

    /**
     * The text of the open notice dialog, lines joined by spaces, or null.
     */
    public static String dialogText() throws Exception {
        Object dialog = get("main.GameCanvas", "activeDialog");
        if (dialog == null || !dialog.getClass().getName().equals("unnamed.NoticeDialog")) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for (String line : (String[]) get(dialog, "lines")) {
            text.append(text.length() > 0 ? " " : "").append(line);
        }
        return text.toString();
    }

    public static void waitForDialog(final String part) throws Exception {
        try {
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    String text = dialogText();
                    return text != null && text.contains(part);
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError("no dialog with '" + part + "'; shown: " + get("main.GameCanvas", "activeDialog") + " " + dialogText() + " on " + screen());
        }
    }

    public static void waitForScreen(final Object screen) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return screen() == screen;
            }
        });
    }

    /** Waits until the game has ticked n more times. */
    public static void ticks(int n) throws Exception {
        // tick < end - 1000 ends the wait if the counter has restarted: with end 1500, a tick of 0
        // qualifies. A missing context ends it once the MIDlet has exited.
        final int end = (Integer) get("main.GameCanvas", "gameTick") + n;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                int tick = (Integer) get("main.GameCanvas", "gameTick");
                return tick >= end || tick < end - 1000 || MIDletBridge.getMIDletContext(midlet) == null;
            }
        });
    }

    /**
     * Waits for a new command menu (nothing selected yet), then picks its item n, counting from 0.
     * A key pressed while a map loads is dropped, as on a phone, so the keys go in until the menu
     * shows them taken.
     */
    public static void pick(int item) throws Exception {
        final Object menu = get("main.GameCanvas", "menu");
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Waits for selected == -1, a menu not yet moved in, so a pick never acts on the
                // previous menu.
                return (Boolean) get(menu, "active") && (Integer) get(menu, "selected") == -1;
            }
        });
        // -4 moves the selection, at most 100 times.
        for (int n = 0; n < 100 && (Boolean) get(menu, "active") && (Integer) get(menu, "selected") != item; n++) {
            key(-4);
        }
        // FIRE is pressed again while the item is still selected and nothing is pending, since a
        // dropped key changes neither.
        while ((Boolean) get(menu, "active") && (Integer) get(menu, "selected") == item
                && (Integer) get(menu, "pendingAction") == 0) {
            key(-5);
        }
        ticks(4);
    }

    /** Closes an open command menu, opens the screen's Menu soft key, then picks each item. */
    public static void menu(int... items) throws Exception {
        Object menu = get("main.GameCanvas", "menu");
        if ((Boolean) get(menu, "active")) {
            // -7 closes a menu left open by an earlier step.
            key(-7);
        }
        // -6 opens the Menu soft key, with up to five tries for keys dropped while a map loads.
        for (int n = 0; n < 5 && !(Boolean) get(menu, "active"); n++) {
            key(-6);
        }
        for (int item : items) {
            pick(item);
        }
    }

    public static void type(String text) throws Exception {
        for (int i = 0; i < text.length(); i++) {
            // Each char goes in as its own key code, which TextField.handleKey appends as that
            // character.
            key(text.charAt(i));
        }
    }

    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Gives up after 15 s, polling every 50 ms. waitForDialog catches the AssertionError to
        // describe the screen instead.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(50);
        }
    }
}
