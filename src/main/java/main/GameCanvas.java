/*
 * Runs the game's main canvas. The constructor measures the screen, loads the language, images and
 * tables, and builds the first screen. update then drives each tick: it advances the timers,
 * passes input to the active dialog or the horizontal command menu, updates currentScreen and asks
 * for a repaint. The key and pointer callbacks only write shared static state (keyHeld,
 * keyJustPressed, pointer coordinates and flags), which update and the screens read on the next
 * tick and then clear. renderGame draws the soft keys, the info banner, the active dialog or menu
 * and the auto-login countdown. The dialog helpers load the shared NoticeDialog with Commands that
 * point back at this canvas, and handleCommand turns each action number into a Service request, a
 * dialog change or a screen switch.
 */
package main;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionListener;
import unnamed.Char;
import unnamed.ChatManager;
import unnamed.ChatPopup;
import unnamed.ChatScreen;
import unnamed.ChatTab;
import unnamed.ChoiceDialog;
import unnamed.Command;
import unnamed.CommandMenu;
import unnamed.Device;
import unnamed.GameScr;
import unnamed.GameScreenBase;
import unnamed.InfoDlg;
import unnamed.InfoMe;
import unnamed.Item;
import unnamed.LanguageScreen;
import unnamed.MenuBase;
import unnamed.Message;
import unnamed.MessageDialog;
import unnamed.MyVector;
import unnamed.NoticeDialog;
import unnamed.Paint;
import unnamed.RMS;
import unnamed.RegisterScr;
import unnamed.Res;
import unnamed.ScrollBar;
import unnamed.SelectServerScr;
import unnamed.Service;
import unnamed.Session_ME;
import unnamed.SpriteDrawer;
import unnamed.StartScr;
import unnamed.Stats;
import unnamed.StringUtil;
import unnamed.TileMap;
import unnamed.mFont;
import unnamed.mGraphics;
import unnamed.mResources;
import unnamed.mScreen;

/**
 * Singleton canvas that also acts as the ActionListener for every Command it creates, so the
 * dialog and menu buttons built here come back to handleCommand with their action number and data.
 */
public final class GameCanvas extends GameScreenBase implements ActionListener {

    /**
     * When true, addEffect, addBubble, updateEffects and drawEffects do nothing. On non-touch
     * devices the constructor sets it from the stored lowGraphic byte, which happens after the
     * effect images have already been loaded.
     */
    public static boolean lowGraphic;
    /**
     * Checked together with "GameScr is current and chat is closed" before the digit keys 1 to 6
     * and 8 register in handleKeyPress and handleKeyRelease.
     */
    public static boolean canInput = true;
    public static boolean isSoundOn = true;
    /**
     * Cleared by updateCountdown once countdownTicks drops below zero.
     */
    public static boolean isCountdownActive = false;
    /**
     * While set, update skips currentScreen.update and renderGame skips the soft keys.
     * resetToLoginScr clears it.
     */
    public static boolean isLoading;
    /**
     * Set only when the canvas reports pointer events. The size flags below are also decided only
     * in that case.
     */
    public static boolean isTouch = false;
    /**
     * These three flags overlap. A width of 200 sets only isSmallScreen, 280 sets medium and
     * small, and 360 sets medium and large.
     */
    public static boolean isMediumScreen;
    public static boolean isSmallScreen;
    public static boolean isLargeScreen;
    public static GameCanvas instance;
    /**
     * Indexed by logical key slot 0 to 13, as mapped in handleKeyPress. A slot is set on press and
     * stays set until clearKeyJustPressed runs.
     */
    public static boolean[] keyJustPressed = new boolean[14];
    /**
     * Set by handleKeyRelease for the slot of the released key. The negative direction codes do
     * not set it.
     */
    private static boolean[] keyReleasedLatch = new boolean[14];
    /**
     * True while a key is down. handleKeyRelease clears it, and clearKeyHeld wipes all 14 slots at
     * once.
     */
    public static boolean[] keyHeld = new boolean[14];
    /**
     * True from handlePointerPress until handlePointerRelease.
     */
    public static boolean pointerDown;
    /**
     * Set on press and cleared by handlePointerDrag once the pointer has moved 10 px or more from
     * the press point on either axis.
     */
    public static boolean pointerMoving;
    /**
     * Set on release to mark a tap that has not been handled yet. Whoever consumes it, or
     * clearKeyJustPressed, sets it back to false.
     */
    public static boolean pointerActive;
    public static int pointerX;
    public static int pointerY;
    /**
     * Where the current press started. handlePointerDrag measures the 10 px movement threshold
     * from here.
     */
    public static int pressX;
    public static int pressY;
    /**
     * Ring buffer of the last four drag positions, written by handlePointerDrag.
     */
    public static Stats[] touchPoints = new Stats[4];
    /**
     * Tick counter that wraps from 10001 back to 0, so it stays between 0 and 10000. It drives the
     * blinking (gameTick % 10) and the cursor frame (gameTick % 3).
     */
    public static int gameTick;
    public static int cooldownTicks;
    /**
     * True for a single update each time at least 780 ms have passed. It can never be true on two
     * updates in a row.
     */
    public static boolean fastTickFlag;
    /**
     * Same as fastTickFlag, but with a 7800 ms interval.
     */
    public static boolean slowTickFlag;
    private static long lastFastTickMillis;
    private static long lastSlowTickMillis;
    public static boolean isBlackberry;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfWidth;
    public static int halfHeight;
    /**
     * The screen that update and handleKeyPress feed. update does nothing for screens while it is
     * null, but handleKeyPress calls it without a null check.
     */
    public static mScreen currentScreen;
    /**
     * One shared horizontal command menu. update animates it and handles its input, and renderGame
     * draws it.
     */
    public static CommandMenu menu = new CommandMenu();
    public static SelectServerScr selectsvScr;
    public static RegisterScr serverListScr;
    public static LanguageScreen loginScr;
    /**
     * When non-null, it takes key presses and the per-tick update ahead of the menu, and it is
     * painted instead of the menu.
     */
    public static MenuBase activeDialog;
    public static NoticeDialog dialog;
    public static MessageDialog textDlg;
    public static ChoiceDialog twoFieldDlg;
    public static Paint paintUtil;

    /**
     * Last slot written in touchPoints. It is advanced before each write.
     */
    private static int touchIndex = 0;
    public static int countdownTicks;
    public static Image[] buttonImages;
    public static int buttonWidth;
    public static int buttonHeight;
    public static int lastKeyCode = -1;
    /**
     * Time of the last key press or pointer press, as read by isInputIdle.
     */
    private static long lastInputMillis = 0L;
    /**
     * Last printable key code pressed. It is reset to 0 on any release, or when a dialog consumes
     * the key.
     */
    public static int lastKey;
    /**
     * Two effect slots, each with a position and a frame. A frame of -1 marks the slot as free.
     */
    private int[] effectX;
    private int[] effectY;
    private int[] effectFrame;
    /**
     * Two bubble slots that use the same -1 free marker as the effect slots.
     */
    private static int[] bubbleX;
    private static int[] bubbleY;
    private static int[] bubbleFrame;
    private static Image[] waveImages;
    private static Image frameImage;
    /**
     * Five animation frames for each of the two effect slots, indexed [slot][frame].
     */
    private static Image[][] effectImages;
    /**
     * One wrapper reused on every paint. renderGame swaps in the platform Graphics before drawing.
     */
    private mGraphics graphics = new mGraphics();
    /**
     * Set by resetToLoginScr and consumed near the end of update, so the reset runs inside a tick
     * rather than in the caller.
     */
    private boolean resetToLoginScrPending;
    private static boolean isEffectsLoaded;
    public static boolean isSoundEnabled;
    public static Image logoImage;
    /**
     * Remaining seconds of the auto-login wait. Above 0 it pauses the connect-timeout check in
     * update and shows the countdown panel in renderGame.
     */
    public static int autoLoginCountdown = 0;
    /**
     * Time of the last one-second step of autoLoginCountdown.
     */
    public static long lastCountdownTick;
    public static long countdownNow;

    static {
        lowGraphic = false;
        isLoading = false;
        buttonImages = new Image[2];
        isEffectsLoaded = false;
        isSoundEnabled = false;
    }

    /**
     * The steps run in order. The device goes full screen and takes ownership before its size is
     * read, and the language is chosen before the strings are built. lowGraphic is only read from
     * storage on non-touch devices, after the effect images are already loaded.
     */
    public GameCanvas() {
        Device device = Device.getInstance();
        device.setFullScreenMode(true);
        device.owner = this;

        screenWidth = device.getWidth();
        screenHeight = device.getHeight();

        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;
        // True when the microedition.platform property starts with the text checked here.
        isBlackberry = System.getProperty("microedition.platform").indexOf("RIM") == 0;

        // Pointer support turns on touch mode and the size classes. Without it all three size
        // flags stay false.
        if (((Canvas) Device.canvas).hasPointerEvents()) {
            isTouch = true;
            if (screenWidth >= 240)
                isMediumScreen = true;
            if (screenWidth < 320)
                isSmallScreen = true;
            if (screenWidth >= 320)
                isLargeScreen = true;
        }


        // A negative stored language index falls back to 0 before initStrings builds the strings
        // for that language.
        int languageIndex = RMS.loadByte("indLanguage");
        if (languageIndex < 0) {
            mResources.languageIndex = 0;
        } else {
            mResources.languageIndex = languageIndex;
        }
        mResources.initStrings();

        dialog = new NoticeDialog();

        // Screens 160 px tall or less get shorter soft-key bars in both Paint and mScreen.
        if (screenHeight <= 160) {
            Paint.softKeyBarHeight = 15;
            mScreen.softKeyBarHeight = 17;
        }

        // Set before the remaining initializers run, so any getInstance call made during the rest
        // of construction returns this object instead of building a second canvas.
        instance = this;
        System.gc();

        paintUtil = new Paint();

        TileMap.initMap();
        if (!lowGraphic) {
            if (effectImages == null) {
                // Each frame path is built from the slot and frame numbers. Slot 1, frame 3 gives
                // "/e/d13.png", which loadImage then prefixes with the scale folder.
                effectImages = new Image[2][5];
                for (int i = 0; i < 2; i++) {
                    for (int j = 0; j < 5; j++) {
                        effectImages[i][j] = loadImage(new StringBuffer("/e/d").append(i).append(j).append(".png").toString());
                    }
                }
            }

            effectX = new int[2];
            effectY = new int[2];

            this.effectFrame = new int[2];

            // Both effect slots start free (-1), so addEffect can claim them.
            int[] effectFrame = this.effectFrame;
            this.effectFrame[1] = -1;
            effectFrame[0] = -1;
        }

        initWaveImages();
        frameImage = loadImage("/u/f.png");

        // Touch builds load two button images. buttonWidth and buttonHeight come from the first
        // one only.
        if (isTouch) {
            for (int i = 0; i < 2; i++) {
                buttonImages[i] = loadImage(new StringBuffer("/hd/bd").append(i).append(".png").toString());
            }
            buttonWidth = mGraphics.getImageWidth(buttonImages[0]);
            buttonHeight = mGraphics.getImageHeight(buttonImages[0]);
            mGraphics.getImageWidth(buttonImages[1]);
            mGraphics.getImageHeight(buttonImages[1]);
        } else {
            // Only non-touch devices honour the stored lowGraphic byte. A stored value of 1 turns
            // it on.
            if (RMS.loadByte("lowGraphic") == 1) {
                lowGraphic = true;
            }
        }

        SpriteDrawer.init();
        Res.initTables();
        mScreen.updateSoftKeyHeight();
        // The language screen is created last, after the fonts, tables and soft-key heights it may
        // rely on are ready.
        loginScr = new LanguageScreen();
    }

    /**
     * Lazy singleton. The first call builds the canvas, and the constructor also stores itself in
     * instance.
     */
    public static GameCanvas getInstance() {
        if (instance == null) {
            instance = new GameCanvas();
        }
        return instance;
    }

    /**
     * Opens the session connection to GameMidlet.selectedUrl and GameMidlet.port.
     */
    public static void destroyGame() {
        Session_ME.gI().connect(GameMidlet.selectedUrl, GameMidlet.port);
    }

    /**
     * Re-reads the canvas size and builds the server screens, a StartScr and the two input
     * dialogs. endDlg and handleCommand use textDlg and twoFieldDlg, so this must run before they
     * do.
     */
    public static void switchToMe() {

        screenWidth = Device.canvas.getWidth();
        screenHeight = Device.canvas.getHeight();

        halfWidth = screenWidth / 2;
        halfHeight = screenHeight / 2;

        serverListScr = new RegisterScr();
        selectsvScr = new SelectServerScr();

        new StartScr();

        textDlg = new MessageDialog();
        twoFieldDlg = new ChoiceDialog();

    }

    /**
     * One game tick, in this order: the auto-login countdown or connect timeout, then the fast and
     * slow interval flags and counters. Next comes the dialog or menu input and animation, then
     * the current screen. The tick ends with the RMS timer, the info banner timer, any pending
     * login reset, and a synchronous repaint.
     */
    public final void update() {
        long currentTimeMillis;
        // autoLoginCountdown counts whole seconds. It drops by one at most once per 1000 ms, and
        // Session_ME.switchToMe is called when it reaches 0. renderGame shows the remaining count
        // while it is above 0.
        if (autoLoginCountdown > 0) {
            if ((countdownNow = System.currentTimeMillis()) - lastCountdownTick >= 1000L) {
                --autoLoginCountdown;
                if (autoLoginCountdown == 0) {
                    Session_ME.gI().switchToMe();
                }
                lastCountdownTick = countdownNow;
            }
        } else {
            // With no countdown running, a session that has been connecting for more than 300000
            // ms (five minutes) is handed to switchToMe.
            Session_ME session;
            if ((session = Session_ME.gI()).connecting && System.currentTimeMillis() - session.lastTime > 300000L) {
                session.switchToMe();
            }
        }
        // The !fastTickFlag test forces a false tick right after a true one. With the last tick at
        // 0 ms, an update at 800 ms sets the flag and the very next update clears it.
        if ((currentTimeMillis = System.currentTimeMillis()) - lastFastTickMillis >= 780L && !fastTickFlag) {
            lastFastTickMillis = currentTimeMillis;
            fastTickFlag = true;
        } else {
            fastTickFlag = false;
        }
        // 7800 ms is ten fast intervals.
        if (currentTimeMillis - lastSlowTickMillis >= 7800L && !slowTickFlag) {
            lastSlowTickMillis = currentTimeMillis;
            slowTickFlag = true;
        } else {
            slowTickFlag = false;
        }
        if (cooldownTicks > 0) {
            --cooldownTicks;
        }
        // The counter runs 10000, then 10001, which resets it to 0.
        if (++gameTick > 10000) {
            gameTick = 0;
        }
        if (currentScreen != null) {
            int step;
            // The active dialog has priority. The menu is only animated and fed input when no
            // dialog is open.
            if (activeDialog != null) {
                activeDialog.update();
            } else if (menu.active) {
                CommandMenu menu;
                // Fling: each tick targetScroll moves by velocity/100 and is clamped, then the
                // velocity keeps 9/10 of itself. A fling of -1000 moves -10, then -9 (-900/100),
                // and so on, and stops once the velocity is between -100 and 100.
                if ((menu = GameCanvas.menu).flingVelocity != 0 && !menu.dragging) {
                    CommandMenu.targetScroll += menu.flingVelocity / 100;
                    if ((CommandMenu.targetScroll) < 0) {
                        menu.targetScroll = 0;
                    } else if (menu.targetScroll > menu.maxScroll) {
                        menu.targetScroll = menu.maxScroll;
                    } else {
                        // Inside the range, scrollPos jumps straight to the target. After a clamp
                        // it is left for the easing below to bring back.
                        menu.scrollPos = menu.targetScroll;
                    }
                    menu.flingVelocity = menu.flingVelocity * 9 / 10;
                    if (menu.flingVelocity < 100 && menu.flingVelocity > -100) {
                        menu.flingVelocity = 0;
                    }
                }
                // Easing: a quarter of the gap is added each tick through a 4-bit fixed-point
                // accumulator, and the low bits carry over. From pos 0 to target 100: delta 400,
                // pos +25, remainder 0. Then gap 75: delta 300, pos +18, remainder 12.
                if (menu.scrollPos != menu.targetScroll && !menu.dragging) {
                    menu.scrollDelta = menu.targetScroll - menu.scrollPos << 2;
                    menu.scrollAccum += menu.scrollDelta;
                    menu.scrollPos = (menu.scrollPos) + ((menu.scrollAccum) >> 4);
                    menu.scrollAccum &= 0xF;
                }
                // Slide-in: menuY closes half the gap to baseY each tick, with a step of at least
                // 1. A gap of 20 shrinks to 10, 5, 3, 2, 1, 0.
                if (menu.menuY > menu.baseY) {
                    if ((step = menu.menuY - menu.baseY >> 1) <= 0) {
                        step = 1;
                    }
                    menu.menuY -= step;
                }
                // scrollSpeed is halved each tick. A negative value is zeroed at once.
                if (menu.scrollSpeed != 0) {
                    if ((menu.scrollSpeed >>= 1) < 0) {
                        menu.scrollSpeed = 0;
                    }
                }
                // pendingAction is a delay in ticks. When it reaches 0 the menu closes and the
                // selected Command runs. The fire key sets 2, a tap sets 10 and a long-press
                // release sets 1.
                if (menu.pendingAction > 0) {
                    menu.pendingAction--;
                    GameScr.chatMenuActive = false;
                    if (menu.pendingAction == 0) {
                        menu.active = false;
                        if (menu.selected >= 0) {
                            Command command;
                            if ((command = (Command) menu.items.elementAt(menu.selected)) != null) {
                                command.perform();
                            }
                        }
                    }
                }
                final CommandMenu activeMenu;
                if ((activeMenu = GameCanvas.menu).active) {
                    boolean moved = false;
                    // Slots 2 and 4 move the selection back and slots 8 and 6 move it forward,
                    // wrapping at both ends. With 3 items, going back from 0 selects 2.
                    if (GameCanvas.keyJustPressed[2] || GameCanvas.keyJustPressed[4]) {
                        moved = true;
                        activeMenu.selected--;
                        if (activeMenu.selected < 0) {
                            activeMenu.selected = activeMenu.items.size() - 1;
                        }
                    } else if (GameCanvas.keyJustPressed[8] || GameCanvas.keyJustPressed[6]) {
                        moved = true;
                        activeMenu.selected++;
                        if (activeMenu.selected > activeMenu.items.size() - 1) {
                            activeMenu.selected = 0;
                        }
                    } else if (GameCanvas.keyJustPressed[5]) {
                        if (activeMenu.chatCommand != null) {
                            if (activeMenu.chatCommand.action > 0) {
                                if (activeMenu.chatCommand.listener == GameScr.gI()) {
                                    GameScr.gI().handleCommand(activeMenu.chatCommand.action, activeMenu.chatCommand.data);
                                } else {
                                    activeMenu.onCommand(activeMenu.chatCommand.action, activeMenu.chatCommand.data);
                                }
                            }
                        } else {
                            activeMenu.pendingAction = 2;
                        }
                    } else if (GameCanvas.keyJustPressed[12]) {
                        if (activeMenu.backCommand.action > 0) {
                            activeMenu.onCommand(activeMenu.backCommand.action, activeMenu.backCommand.data);
                        } else {
                            activeMenu.pendingAction = 2;
                        }
                    } else if (!activeMenu.popupLocked && (GameCanvas.keyJustPressed[13] || mScreen.isCommandPressed(activeMenu.okCommand))) {
                        activeMenu.active = false;
                        InfoDlg.hide();
                    }
                    // The chat command is rebuilt every tick. It exists only in the non-touch chat
                    // menu when the selected caption matches a chat tab of type 2, and it uses
                    // action 1000 with that tab as data.
                    activeMenu.chatCommand = null;
                    if (GameScr.chatMenuActive && !GameCanvas.isTouch && activeMenu.selected != -1) {
                        Command command = (Command) activeMenu.items.elementAt(activeMenu.selected);
                        final ChatTab tab;
                        if ((tab = ChatManager.gI().findTab(command.caption)) != null && tab.tabType == 2) {
                            activeMenu.chatCommand = new Command(mResources.chatButton, activeMenu, 1000, tab);
                        }
                    }
                    // After keyboard movement the view is aimed so the selected item ends near
                    // mid-screen. With itemWidth 60, selected 4 and a width of 240, the target is
                    // 240+60-120 = 180, then clamped to 0..maxScroll. At the first or last item
                    // scrollPos snaps there.
                    if (moved) {
                        activeMenu.targetScroll = activeMenu.selected * activeMenu.itemWidth + activeMenu.itemWidth - GameCanvas.screenWidth / 2;
                        if (activeMenu.targetScroll > activeMenu.maxScroll) {
                            activeMenu.targetScroll = activeMenu.maxScroll;
                        }
                        if (activeMenu.targetScroll < 0) {
                            activeMenu.targetScroll = 0;
                        }
                        if (activeMenu.selected == activeMenu.items.size() - 1 || activeMenu.selected == 0) {
                            activeMenu.scrollPos = activeMenu.targetScroll;
                        }
                    }
                    // A released tap outside the menu box closes the menu when no drag is running.
                    // The box is startX, baseY, lastX wide and itemHeight tall.
                    if (!activeMenu.popupLocked && GameCanvas.pointerActive && !isPointerInBox(activeMenu.startX, activeMenu.baseY, activeMenu.lastX, activeMenu.itemHeight) && !activeMenu.dragging) {
                        activeMenu.dragStart = 0;
                        activeMenu.dragTicks = 0;
                        activeMenu.dragging = false;
                        activeMenu.active = false;
                        GameCanvas.pointerActive = false;
                    } else {
                        // A press inside the box starts a drag. The history is filled with the
                        // press x so the first delta is 0. wasFlinging records whether this press
                        // stopped a fling, so that press can neither select nor start a new fling.
                        if (GameCanvas.pointerDown) {
                            if (!activeMenu.dragging && isPointerInBox(activeMenu.startX, activeMenu.baseY, activeMenu.lastX, activeMenu.itemHeight)) {
                                for (int i = 0; i < activeMenu.dragHistory.length; i++) {
                                    activeMenu.dragHistory[i] = GameCanvas.pointerX;
                                }
                                activeMenu.dragStart = GameCanvas.pointerX;
                                activeMenu.dragging = true;
                                activeMenu.wasFlinging = (activeMenu.flingVelocity != 0);
                                activeMenu.flingVelocity = 0;
                            } else if (activeMenu.dragging) {
                                // Holding still for more than 5 ticks selects the item under the
                                // finger: (targetScroll + pointerX - startX) / itemWidth. With 60,
                                // 100, 10 and 50 that is 150/50 = 3. Setting dragStart to -1000
                                // stops this from firing again.
                                activeMenu.dragTicks++;
                                if (activeMenu.dragTicks > 5 && activeMenu.dragStart == GameCanvas.pointerX && !activeMenu.wasFlinging) {
                                    activeMenu.dragStart = -1000;
                                    activeMenu.selected = (activeMenu.targetScroll + GameCanvas.pointerX - activeMenu.startX) / activeMenu.itemWidth;
                                }
                                // Any movement since the last sample clears the selection. The
                                // history shifts by one, targetScroll follows the finger within
                                // 0..maxScroll, and scrollPos moves only half as far while it is
                                // out of range, which gives a rubber-band feel.
                                int dragDelta = GameCanvas.pointerX - activeMenu.dragHistory[0];
                                if (dragDelta != 0 && activeMenu.selected != -1) {
                                    activeMenu.selected = -1;
                                }
                                for (int i = activeMenu.dragHistory.length - 1; i > 0; i--) {
                                    activeMenu.dragHistory[i] = activeMenu.dragHistory[i - 1];
                                }
                                activeMenu.dragHistory[0] = GameCanvas.pointerX;
                                activeMenu.targetScroll -= dragDelta;
                                if (activeMenu.targetScroll < 0) {
                                    activeMenu.targetScroll = 0;
                                }
                                if (activeMenu.targetScroll > activeMenu.maxScroll) {
                                    activeMenu.targetScroll = activeMenu.maxScroll;
                                }
                                if (activeMenu.scrollPos < 0 || activeMenu.scrollPos > activeMenu.maxScroll) {
                                    dragDelta /= 2;
                                }
                                activeMenu.scrollPos -= dragDelta;
                            }
                        }
                        // Release ends the drag with one of three outcomes: a short tap selects
                        // and runs an item, a release after a long press runs the held item, or a
                        // release with no selection settles the view or flings it.
                        if (GameCanvas.pointerActive && activeMenu.dragging) {
                            int dragDelta = GameCanvas.pointerX - activeMenu.dragHistory[0];
                            GameCanvas.pointerActive = false;
                            // Counts as a tap when the pointer moved less than 20 px both since
                            // the last sample and since the press. After a long press dragStart is
                            // -1000, so this test fails and the next branch handles it.
                            if (Res.abs(dragDelta) < 20 && Res.abs(GameCanvas.pointerX - activeMenu.dragStart) < 20 && !activeMenu.wasFlinging) {
                                activeMenu.flingVelocity = 0;
                                activeMenu.targetScroll = activeMenu.scrollPos;
                                activeMenu.dragStart = -1000;
                                activeMenu.selected = (activeMenu.targetScroll + GameCanvas.pointerX - activeMenu.startX) / activeMenu.itemWidth;
                                activeMenu.dragTicks = 0;
                                activeMenu.pendingAction = 10;
                            } else if (activeMenu.selected != -1 && activeMenu.dragTicks > 5) {
                                activeMenu.dragTicks = 0;
                                activeMenu.pendingAction = 1;
                            } else if (activeMenu.selected == -1 && !activeMenu.wasFlinging) {
                                if (activeMenu.scrollPos < 0) {
                                    activeMenu.targetScroll = 0;
                                } else if (activeMenu.scrollPos > activeMenu.maxScroll) {
                                    activeMenu.targetScroll = activeMenu.maxScroll;
                                } else {
                                    int xSpeed = GameCanvas.pointerX - activeMenu.dragHistory[0] + (activeMenu.dragHistory[0] - activeMenu.dragHistory[1]) + (activeMenu.dragHistory[1] - activeMenu.dragHistory[2]);
                                    if (xSpeed > 10) {
                                        xSpeed = 10;
                                    } else if (xSpeed < -10) {
                                        xSpeed = -10;
                                    } else {
                                        xSpeed = 0;
                                    }
                                    activeMenu.flingVelocity = -xSpeed * 100;
                                }
                            }
                            activeMenu.dragging = false;
                            activeMenu.dragTicks = 0;
                            GameCanvas.pointerActive = false;
                        }
                        // While the menu stays open, all key and tap state is wiped here, so the
                        // screen's update and updateKey below see none of this tick's input.
                        GameCanvas.clearKeyJustPressed();
                        GameCanvas.clearKeyHeld();
                    }
                }
            }
            // update is skipped while isLoading is set. updateKey runs on every tick that has a
            // screen.
            if (!GameCanvas.isLoading) {
                currentScreen.update();
            }
            currentScreen.updateKey();
        }
        long currentTime = System.currentTimeMillis();
        // A one-shot RMS timer. Once the time passes sharedLong the flag is cleared, and if
        // sharedInt is positive a login reset is requested, which the pending check below then
        // performs in this same tick.
        if (RMS.sharedFlag && currentTime > RMS.sharedLong) {
            RMS.sharedFlag = false;
            try {
                if (RMS.sharedInt > 0) {
                    GameScr.gI();
                    instance.resetToLoginScr();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The banner hides itself on the tick its countdown reaches 0.
        if (InfoDlg.timer > 0) {
            InfoDlg.timer--;
            if (InfoDlg.timer == 0) {
                InfoDlg.hide();
            }
        }
        // The reset requested through resetToLoginScr runs here, after the screens have updated
        // for this tick.
        if (resetToLoginScrPending) {
            doResetToLoginScr();
        }

        ((Canvas) Device.canvas).repaint();
        ((Canvas) Device.canvas).serviceRepaints();
    }

    /**
     * The flag is cleared first so the reset runs once. The server-select screen is shown before
     * any state is cleared. If one clearing step throws, the steps after it are skipped and the
     * exception is only printed.
     */
    public final void doResetToLoginScr() {
        resetToLoginScrPending = false;
        selectsvScr.switchToMe();
        try {
            Char.clearMyChar();
            GameScr.clearGameScr();
            GameScr.resetAllvector();
            endDlg();
            InfoDlg.hide();
            GameScr.loadCamera(true);
            GameScr.cmx = 100;
            byte bgID = TileMap.bgID;
            GameScr.vParty.removeAllElements();
            GameScr.vClan.removeAllElements();
            GameScr.vFriend.removeAllElements();
            GameScr.vEnemies.removeAllElements();
            Char.clan = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts down once per call and clears the flag on the call that takes the count below zero. A
     * count of 2 ends on the third call.
     */
    public static void updateCountdown() {
        if (isCountdownActive) {
            countdownTicks--;
            if (countdownTicks < 0) {
                isCountdownActive = false;
            }
        }
    }

    public static void noopInit() {
    }

    /**
     * Fills the GameScr screen size, not this canvas's own screenWidth and screenHeight.
     */
    public static void drawBlackBackground(mGraphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameScr.screenWidth, GameScr.screenHeight);
    }

    public static void noopUpdate() {
    }

    public static void noopRelease() {
    }

    /**
     * Records input time and remembers printable codes: ASCII digits, the 65..122 range, and 8,
     * 10, 13 and 32. An open dialog consumes the key. Otherwise the screen gets the raw code and
     * the code is mapped to a logical slot.
     */
    public final void handleKeyPress(int keyCode) {
        lastInputMillis = System.currentTimeMillis();
        if ((keyCode >= 48 && keyCode <= 57) || (keyCode >= 65 && keyCode <= 122) || keyCode == 10 || keyCode == 8 || keyCode == 13 || keyCode == 32) {
            lastKey = keyCode;
        }
        if (activeDialog != null) {
            activeDialog.handleKey(keyCode);
            lastKey = 0;
            return;
        }
        currentScreen.onKey(keyCode);
        // Mapping: the digit codes 48 to 57 go to slots 0 to 9, 42 to 10 and 35 to 11. -1/-38 go
        // to 2, -2/-39 to 8, -3 to 4, -4 to 6, -5/10 to 5, -6/-21 to 12 and -7/-22 to 13. Digits
        // 2, 4, 5, 6 and 8 also need GameScr.enemyVisible to be false.
        switch (keyCode) {
            case 35: {
                keyHeld[11] = true;
                keyJustPressed[11] = true;
                break;
            }
            case -5:
            case 10: {
                keyHeld[5] = true;
                keyJustPressed[5] = true;
                break;
            }
            case -22:
            case -7: {
                keyHeld[13] = true;
                keyJustPressed[13] = true;
                break;
            }
            case 48: {
                keyHeld[0] = true;
                keyJustPressed[0] = true;
                break;
            }
            case 49: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[1] = true;
                    keyJustPressed[1] = true;
                    break;
                }
                break;
            }
            case 42: {
                keyHeld[10] = true;
                keyJustPressed[10] = true;
                break;
            }
            case 50: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible && !GameScr.enemyVisible) {
                    keyHeld[2] = true;
                    keyJustPressed[2] = true;
                    break;
                }
                break;
            }
            case -1:
            case -38: {
                keyHeld[2] = true;
                keyJustPressed[2] = true;
                break;
            }
            case 51: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[3] = true;
                    keyJustPressed[3] = true;
                    break;
                }
                break;
            }
            case 52: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible && !GameScr.enemyVisible) {
                    keyHeld[4] = true;
                    keyJustPressed[4] = true;
                    break;
                }
                break;
            }
            case 53: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible && !GameScr.enemyVisible) {
                    keyHeld[5] = true;
                    keyJustPressed[5] = true;
                    break;
                }
                break;
            }
            case 54: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible && !GameScr.enemyVisible) {
                    keyHeld[6] = true;
                    keyJustPressed[6] = true;
                    break;
                }
                break;
            }
            case 55: {
                keyHeld[7] = true;
                keyJustPressed[7] = true;
                break;
            }
            case 56: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible && !GameScr.enemyVisible) {
                    keyHeld[8] = true;
                    keyJustPressed[8] = true;
                    break;
                }
                break;
            }
            case 57: {
                keyHeld[9] = true;
                keyJustPressed[9] = true;
                break;
            }
            case -21:
            case -6: {
                keyHeld[12] = true;
                keyJustPressed[12] = true;
                break;
            }
            case -2:
            case -39: {
                keyHeld[8] = true;
                keyJustPressed[8] = true;
                break;
            }
            case -4: {
                keyHeld[6] = true;
                keyJustPressed[6] = true;
                break;
            }
            case -3: {
                keyHeld[4] = true;
                keyJustPressed[4] = true;
                break;
            }
        }
    }

    /**
     * Mirrors handleKeyPress, but without the enemyVisible test, so a digit released while an
     * enemy is shown still clears its slot. The negative direction codes only clear keyHeld and
     * set no latch.
     */
    public final void handleKeyRelease(int keyCode) {
        lastKey = 0;
        switch (keyCode) {
            case 35: {
                keyHeld[11] = false;
                keyReleasedLatch[11] = true;
                break;
            }
            case -5:
            case 10: {
                keyHeld[5] = false;
                keyReleasedLatch[5] = true;
                break;
            }
            case -22:
            case -7: {
                keyHeld[13] = false;
                keyReleasedLatch[13] = true;
                break;
            }
            case 48: {
                keyHeld[0] = false;
                keyReleasedLatch[0] = true;
                break;
            }
            case 49: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[1] = false;
                    keyReleasedLatch[1] = true;
                    break;
                }
                break;
            }
            case 42: {
                keyHeld[10] = false;
                keyReleasedLatch[10] = true;
                break;
            }
            case 50: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[2] = false;
                    keyReleasedLatch[2] = true;
                    break;
                }
                break;
            }
            case -1:
            case -38: {
                keyHeld[2] = false;
                break;
            }
            case 51: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[3] = false;
                    keyReleasedLatch[3] = true;
                    break;
                }
                break;
            }
            case 52: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[4] = false;
                    keyReleasedLatch[4] = true;
                    break;
                }
                break;
            }
            case 53: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[5] = false;
                    keyReleasedLatch[5] = true;
                    break;
                }
                break;
            }
            case 54: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[6] = false;
                    keyReleasedLatch[6] = true;
                    break;
                }
                break;
            }
            case 55: {
                keyHeld[7] = false;
                keyReleasedLatch[7] = true;
                break;
            }
            case 56: {
                if (currentScreen == GameScr.instance && canInput && !ChatScreen.getInstance().visible) {
                    keyHeld[8] = false;
                    keyReleasedLatch[8] = true;
                    break;
                }
                break;
            }
            case 57: {
                keyHeld[9] = false;
                keyReleasedLatch[9] = true;
                break;
            }
            case -21:
            case -6: {
                keyHeld[12] = false;
                keyReleasedLatch[12] = true;
                break;
            }
            case -2:
            case -39: {
                keyHeld[8] = false;
                break;
            }
            case -4: {
                keyHeld[6] = false;
                break;
            }
            case -3: {
                keyHeld[4] = false;
                break;
            }
        }
    }

    /**
     * Each move goes into the next slot of the four-entry ring, in the order 1, 2, 3, 0, 1, and so
     * on. The press point stays put, so the 10 px test is measured from where the touch began.
     */
    public final void handlePointerDrag(int x, int y) {
        if (Res.abs(x - pressX) >= 10 || Res.abs(y - pressY) >= 10) {
            pointerMoving = false;
        }
        pointerX = x;
        pointerY = y;
        touchIndex = touchIndex + 1;
        if (touchIndex > 3) {
            touchIndex = 0;
        }
        touchPoints[touchIndex] = new Stats(x, y);
    }

    /**
     * True once 800 ms have passed since the last key press or pointer press. Drags and releases
     * do not reset this timer.
     */
    public static boolean isInputIdle() {
        if (System.currentTimeMillis() - lastInputMillis >= 800L) {
            return true;
        }
        return false;
    }

    public final void handlePointerPress(int x, int y) {
        pointerDown = true;
        pointerMoving = true;
        lastInputMillis = System.currentTimeMillis();
        pressX = x;
        pressY = y;
        pointerX = x;
        pointerY = y;
    }

    /**
     * The release is what marks a tap: pointerActive stays true until a consumer or
     * clearKeyJustPressed clears it.
     */
    public final void handlePointerRelease(int x, int y) {
        pointerDown = false;
        pointerActive = true;
        mScreen.lastPressedKey = -1;
        pointerX = x;
        pointerY = y;
    }

    /**
     * The pointer is shifted into map coordinates by the camera, and the edges count as inside.
     * With cmx 200 and pointerX 30, worldX is 230, which lies inside x 220, w 20.
     */
    public static boolean isPointerInArea(int x, int y, int w, int h) {
        int worldX = pointerX + GameScr.cmx;
        int worldY = GameScr.cmy + pointerY;
        if (!pointerDown && !pointerActive || worldX < x || worldX > x + w || worldY < y || worldY > y + h) {
            return false;
        }
        return true;
    }

    /**
     * Same test as isPointerInArea, but the offset comes from the given ScrollBar instead of the
     * camera.
     */
    public static boolean isPointerInAreaOffset(int x, int y, int w, int h, ScrollBar scroll) {
        int worldX = pointerX + scroll.offsetX;
        int worldY = scroll.offsetY + pointerY;
        if (!pointerDown && !pointerActive || worldX < x || worldX > x + w || worldY < y || worldY > y + h) {
            return false;
        }
        return true;
    }

    /**
     * Screen-space test with inclusive edges. It counts only while the pointer is down or an
     * unhandled tap is pending.
     */
    public static boolean isPointerInRect(int x, int y, int w, int h) {
        if (!pointerDown && !pointerActive || pointerX < x || pointerX > x + w || pointerY < y || pointerY > y + h) {
            return false;
        }
        return true;
    }

    /**
     * This also drops pointerActive, so a tap that no one consumed during this tick is lost.
     */
    public static void clearKeyJustPressed() {
        for (int i = 0; i < 14; i++) {
            keyJustPressed[i] = false;
        }
        pointerActive = false;
    }

    public static void clearKeyHeld() {
        for (int i = 0; i < 14; i++) {
            keyHeld[i] = false;
        }
    }

    /**
     * The menu screens' background: sky over a strip of ground that scrolls with GameScr.cmx.
     */
    public static void renderGame(mGraphics g) {
        g.setColor(0x6EC8FF);
        g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(0x3C8C28);
        // The ground covers the bottom quarter of the screen. A height of 320 gives a strip from y
        // 240, 80 tall.
        g.fillRect(0, screenHeight * 3 / 4, screenWidth, screenHeight / 4);
        g.setColor(0x2D6E1E);
        // Dashes are 48 px apart and shifted by cmx % 48, so they slide with the camera. cmx 100
        // starts the first dash at -4.
        for (int x = -(GameScr.cmx % 48); x < screenWidth; x += 48) {
            g.fillRect(x, screenHeight * 3 / 4, 24, 6);
        }
    }

    /**
     * Overlay paint: soft keys (unless loading), a reset translation and clip, the info banner,
     * then the dialog or command menu, the camera clip and the auto-login panel. Any exception is
     * printed and ends this paint.
     */
    public final void renderGame(Graphics g) {
        this.graphics.graphics = g;
        try {
            if (currentScreen != null && !isLoading) {
                currentScreen.paintSoftKeys(this.graphics);
                this.graphics.setClip(0, 0, screenWidth, screenHeight);
            }
            // Translating by the negative of the current offset returns the origin to 0,0 before
            // the overlays are drawn.
            this.graphics.translate(-this.graphics.getTranslateX(), -this.graphics.getTranslateY());
            this.graphics.setClip(0, 0, screenWidth, screenHeight);
            mGraphics graphics = this.graphics;
            // TileMap.overrideText, when set, replaces the banner title.
            String title = InfoDlg.title;
            if (TileMap.overrideText != null) {
                title = TileMap.overrideText;
            }

            // The banner is a 128 by 40 panel centred at the top. A notification stays hidden
            // while InfoDlg.timer is above 4990, and no banner is drawn while GameScr.chatOpen2 is
            // set.
            if (InfoDlg.visible && (!InfoDlg.isNotification || InfoDlg.timer <= 4990) && !GameScr.chatOpen2) {
                Paint.drawPanel(halfWidth - 64, 10, 128, 40, graphics);
                if (InfoDlg.isNotification) {
                    // The cursor sits 10 px left of the centred title. A title 60 px wide with
                    // halfWidth 120 puts it at x 80.
                    drawCursor(halfWidth - mFont.bigFont.stringWidth(title) / 2 - 10, 30, graphics);
                    mFont.bigFont.drawString(graphics, title, halfWidth + 5, 23, 2);
                } else if (InfoDlg.subtitle != null) {
                    mFont.bigFont.drawString(graphics, title, halfWidth, 18, 2);
                    mFont.smallFont.drawString(graphics, InfoDlg.subtitle, halfWidth, 32, 2);
                } else {
                    mFont.bigFont.drawString(graphics, title, halfWidth, 23, 2);
                }
            }
            if (activeDialog != null) {
                activeDialog.paint(this.graphics);
            } else if (menu.active) {
                CommandMenu menu = GameCanvas.menu;
                mGraphics gfx = this.graphics;
                try {

                    gfx.translate(-gfx.getTranslateX(), -gfx.getTranslateY());
                    // The whole menu is shifted left by scrollPos. Item i is drawn at startX + i *
                    // itemWidth.
                    gfx.translate(-menu.scrollPos, 0);
                    if (isTouch) {
                        for (int i = 0; i < menu.items.size(); i++) {
                            if (i == menu.selected) {
                                gfx.drawImage(menu.selectedImage, menu.startX + i * menu.itemWidth + 1, menu.menuY + 1, 0);
                            } else {
                                gfx.drawImage(menu.normalImage, menu.startX + i * menu.itemWidth + 1, menu.menuY + 1, 0);
                            }
                            String[] lines;
                            if ((lines = ((Command) menu.items.elementAt(i)).captionLines) == null) {
                                lines = new String[]{((Command) menu.items.elementAt(i)).caption};
                            }
                            // Caption lines are 14 px apart and centred in the item. With
                            // itemHeight 40 and 2 lines the first line sits 7 px below menuY.
                            int lineY = menu.menuY + (menu.itemHeight - lines.length * 14) / 2 + 1;
                            for (int line = 0; line < lines.length; ++line) {
                                // In the chat menu, names that ChatManager marks as blocked blink,
                                // using the highlight font on 4 of every 10 ticks.
                                if (GameScr.chatMenuActive) {
                                    if (ChatManager.gI().isBlockedName(lines[line])) {
                                        if (gameTick % 10 > 5) {
                                            mFont.highlightFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                        } else {
                                            mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                        }
                                    } else {
                                        mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                    }
                                } else {
                                    mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                }
                            }
                        }
                    } else {
                        // Same drawing as the touch branch, but every item and caption is drawn 23
                        // px higher.
                        for (int i = 0; i < menu.items.size(); i++) {
                            if (i == menu.selected) {
                                gfx.drawImage(menu.selectedImage, menu.startX + i * menu.itemWidth + 1, menu.menuY + 1 - 23, 0);
                            } else {
                                gfx.drawImage(menu.normalImage, menu.startX + i * menu.itemWidth + 1, menu.menuY + 1 - 23, 0);
                            }
                            String[] lines;
                            if ((lines = ((Command) menu.items.elementAt(i)).captionLines) == null) {
                                lines = new String[]{((Command) menu.items.elementAt(i)).caption};
                            }
                            int lineY = menu.menuY + (menu.itemHeight - lines.length * 14) / 2 + 1 - 23;
                            for (int line = 0; line < lines.length; ++line) {
                                if (GameScr.chatMenuActive) {
                                    if (ChatManager.gI().isBlockedName(lines[line])) {
                                        if (gameTick % 10 > 5) {
                                            mFont.highlightFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                        } else {
                                            mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                        }
                                    } else {
                                        mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                    }
                                } else {
                                    mFont.normalFont.drawString(gfx, lines[line], menu.startX + i * menu.itemWidth + menu.itemWidth / 2 - 2, lineY + line * 14, 2);
                                }
                            }
                        }
                    }

                    // The translation is reset so the camera clip and countdown below draw in
                    // screen space.
                    gfx.translate(-gfx.getTranslateX(), -gfx.getTranslateY());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            GameScr.applyCameraClip(this.graphics);
            // The panel with the remaining autoLoginCountdown seconds is drawn only during an auto-login
            // countdown.
            if (autoLoginCountdown <= 0) {
                return;
            }
            // The panel is inset 30 px on each side and is 80 tall. With a height of 320 the panel
            // starts at y 202, the cursor at 222 and the text at 242.
            Paint.drawPanel(30, screenHeight - 118, screenWidth - 60, 80, this.graphics);
            drawCursor(halfWidth, screenHeight - 98, this.graphics);
            mFont.bigFont.drawString(this.graphics, new StringBuffer("Xin chờ ").append(autoLoginCountdown).append("s...").toString(), halfWidth, screenHeight - 78, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a length limit of 500 on the three input fields and drops the active dialog.
     */
    public static void endDlg() {
        textDlg.textField.limit = 500;
        twoFieldDlg.firstField.limit = 500;
        twoFieldDlg.secondField.limit = 500;
        activeDialog = null;
    }

    /**
     * Single OK button whose action 8882 only clears activeDialog in handleCommand.
     */
    public static void showDialog(String text) {
        dialog.setContent(text, null, new Command(mResources.okButton, instance, 8882, null), null);
        activeDialog = dialog;
    }

    /**
     * Same as showDialog but with a Cancel caption, and the dialog is marked selected.
     */
    public static void showNoticeDialog(String notice) {
        dialog.setContent(notice, null, new Command(mResources.cancelButton, instance, 8882, null), null);
        activeDialog = dialog;
        dialog.selected = true;
    }

    /**
     * Only shows the notice dialog with the mResources.LinhSuSu text. No game state is cleared
     * here.
     */
    public static void clearGameScr() {
        showNoticeDialog(mResources.LinhSuSu);
    }

    /**
     * No commands are given, so the user cannot dismiss it. closeTimer is set to 500.
     */
    public static void startWaitDlgWithoutCancel() {
        dialog.closeTimer = 500;
        dialog.setContent(mResources.LinhSuSu, null, null, null);
        activeDialog = dialog;
        dialog.selected = true;
    }

    /**
     * The first caption runs 8881, which passes data to StringUtil.show. The second caption runs
     * 8882 and just closes the dialog.
     */
    public final void showConfirmDialog(String action, String confirm, String data, String message) {
        dialog.setContent(message,
                new Command(action, this, 8881, data), null,
                new Command(confirm, this, 8882, null));
        activeDialog = dialog;
    }

    /**
     * The id and data travel in a two-element vector. Action 8883 unpacks element 0 as a Short and
     * element 1 as a String, so the order here must match.
     */
    public final void showConfirmDialogWithData(String actionCaption, String cancelCaption, short id, String data, String message) {
        MyVector vector = new MyVector();
        vector.addElement(id);
        vector.addElement(data);
        dialog.setContent(message,
                new Command(actionCaption, this, 8883, vector),
                null,
                new Command(cancelCaption, this, 8882, null));
        activeDialog = dialog;
    }

    /**
     * The OK button is placed 35 px left of centre and 50 px above the bottom, and it fires the
     * caller's id.
     */
    public static void showDialogWithId(String message, int id) {
        dialog.setContent(message, null,
                new Command(mResources.okButton, instance, id, screenWidth / 2 - 35, screenHeight - 50),
                null);
        activeDialog = dialog;
    }

    /**
     * The middle command has an empty caption but repeats the yes action and data.
     */
    public static void showTwoChoiceDialog(String content, int action1, Object data1, int action2, Object data2) {
        dialog.setContent(content,
                new Command(mResources.yesButton, instance, action1, data1),
                new Command("", instance, action1, data1),
                new Command(mResources.noButton, instance, action2, data2));
        activeDialog = dialog;
    }

    public static void showDialogWithCommands(String content, Command leftCmd, Command rightCmd) {
        dialog.setContent(content, leftCmd, null, rightCmd);
        activeDialog = dialog;
    }

    /**
     * Looks the image up under a folder named for mGraphics.scale. With scale 2, "/u/f.png"
     * becomes "/x2/u/f.png". A missing file gives null, and callers store that null as is.
     */
    public static Image loadImage(String name) {
        final String path = new StringBuffer("/x").append(mGraphics.scale).append(name).toString();
        Image image = null;
        try {
            image = Image.createImage(path);
        } catch (IOException ex) {
        }
        return image;
    }

    /**
     * side 1 uses slot 0 and any other value uses slot 1. It returns false if that slot is still
     * animating, otherwise it starts at frame 0 at x, y.
     */
    public final boolean addEffect(int side, int x, int y) {
        if (lowGraphic) {
            return false;
        }
        final int index = (side == 1) ? 0 : 1;
        if (effectFrame[index] != -1) {
            return false;
        }
        effectFrame[index] = 0;
        effectX[index] = x;
        effectY[index] = y;
        return true;
    }

    /**
     * Loads the three wave images "/e/w0.png" to "/e/w2.png" and marks both bubble slots free. It
     * does nothing under lowGraphic, so the arrays stay null.
     */
    private static void initWaveImages() {
        if (!lowGraphic) {
            waveImages = new Image[3];

            for (int i = 0; i < 3; i++) {
                waveImages[i] = loadImage(new StringBuffer("/e/w").append(i).append(".png").toString());
            }

            bubbleX = new int[2];
            bubbleY = new int[2];

            bubbleFrame = new int[2];

            int[] effectFrame = bubbleFrame;
            bubbleFrame[1] = -1;
            effectFrame[0] = -1;
        }
    }

    /**
     * Uses slot 0 if it is free, otherwise slot 1. It returns false only when both are busy.
     */
    public static boolean addBubble(int x, int y) {
        if (lowGraphic) {
            return false;
        }
        int slot = (bubbleFrame[0] == -1) ? 0 : 1;
        if (bubbleFrame[slot] != -1) {
            return false;
        }
        bubbleFrame[slot] = 0;
        bubbleX[slot] = x;
        bubbleY[slot] = y;
        return true;
    }

    /**
     * Each active effect moves up 1 px and outward (slot 0 left, slot 1 right). Starting at frame
     * 0, the fifth update reaches 5 and frees the slot, so only frames 0 to 4 are ever drawn.
     */
    public final void updateEffects() {
        if (!lowGraphic) {
            for (int i = 0; i < 2; i++) {
                if (effectFrame[i] != -1) {
                    effectFrame[i]++;
                    if (effectFrame[i] >= 5) {
                        effectFrame[i] = -1;
                    }
                    if (i == 0) {
                        effectX[i]--;
                    } else {
                        effectX[i]++;
                    }
                    effectY[i]--;
                }
            }
        }
    }

    /**
     * Bounds are inclusive, with 30 px extra below the view. With cmy 0 and a height of 320, y may
     * reach 350.
     */
    public static boolean isPointInMapView(int x, int y) {
        // Chỉ hỗ trợ hiển thị nếu point nằm trong khung nhìn chiếu cảnh
        if (x >= GameScr.cmx
                && x <= (GameScr.cmx + GameScr.screenWidth)
                && y >= GameScr.cmy
                && y <= (GameScr.cmy + GameScr.screenHeight + 30)) {
            return true;
        }

        return false;
    }

    /**
     * Only slots that are in use and inside the map view are drawn, each with the image for its
     * current frame.
     */
    public final void drawEffects(mGraphics g) {
        if (!lowGraphic) {
            for (int i = 0; i < 2; i++) {
                if (effectFrame[i] != -1 && isPointInMapView(effectX[i], effectY[i])) {
                    g.drawImage(effectImages[i][effectFrame[i]], effectX[i], effectY[i], 3);
                }
            }
        }
    }

    /**
     * Three 16 by 16 frames are stacked vertically in frameImage. At gameTick 7 the frame is 1, so
     * the region starts at y 16.
     */
    public static void drawCursor(int x, int y, mGraphics g) {
        final int frame = gameTick % 3;
        g.drawRegionScaled(frameImage, 0, frame << 4, 16, 16, 0, x, y, 3);
    }

    /**
     * Only requests the reset. update performs it at the end of a tick through doResetToLoginScr.
     */
    public final void resetToLoginScr() {
        isLoading = false;
        resetToLoginScrPending = true;
    }

    public static boolean isPointerInBox(int x, int y, int w, int h) {
        if (!pointerDown && !pointerActive || pointerX < x || pointerX > x + w || pointerY < y || pointerY > y + h) {
            return false;
        }
        return true;
    }

    /**
     * Dispatches on the action number of a Command built with this canvas as listener. Each case
     * returns, and unlisted actions do nothing. data must have the type each case casts it to.
     */
    public final void handleCommand(final int action, final Object data) {
        switch (action) {
            // Sends both fields of the two-field dialog with flag 0. Action 16081 sends the same
            // fields with flag 1.
            case 1608: {
                Service.gI().sendTwoStringsByte(twoFieldDlg.firstField.getText(), twoFieldDlg.secondField.getText(), (byte) 0);
                endDlg();
                return;
            }
            case 1700: {
                Service.gI().sendShortStringByte((short) 100, textDlg.textField.getText(), GameScr.inputTarget);
                endDlg();
                return;
            }
            case 8881: {
                StringUtil.show((String) data);
                activeDialog = null;
                return;
            }
            case 8883: {
                // Unpacks the vector built by showConfirmDialogWithData.
                final short number = (Short) ((MyVector) data).elementAt(0);
                StringUtil.showWithId((String) ((MyVector) data).elementAt(1), number);
                activeDialog = null;
                return;
            }
            case 8882: {
                activeDialog = null;
                return;
            }
            case 8884: {
                endDlg();
                selectsvScr.switchToMe();
                return;
            }
            // Ends the MIDlet through the platform's notifyDestroyed.
            case 8885: {
                ((MIDlet) GameMidlet.instance).notifyDestroyed();
                return;
            }
            case 8887: {
                endDlg();
                final int partyId = (Integer) data;
                Service.gI().addPartyAccept(partyId);
                return;
            }
            // Builds message 81 with the int from data and sends it on the Service connection. The
            // message is recycled in finally, and the dialog closes afterwards.
            case 8888: {
                final int value = (Integer) data;
                Service service = Service.gI();
                Message message = null;
                try {
                    message = new Message((byte) 81);
                    message.param.writeInt(value);
                    service.connection.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    message.recycle();
                }
                endDlg();
                return;
            }
            case 8889: {
                final String text = (String) data;
                endDlg();
                Service.gI().sendString59(text);
                return;
            }
            // Same pattern with message 107, sending the value through writeByte. The dialog is
            // closed before sending.
            case 8890: {
                endDlg();
                Service service = Service.gI();
                final int value = (Integer) data;
                Message message = null;
                try {
                    message = new Message((byte) 107);
                    message.param.writeByte(value);
                    service.connection.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    message.recycle();
                }
                return;
            }
            case 16081: {
                Service.gI().sendTwoStringsByte(twoFieldDlg.firstField.getText(), twoFieldDlg.secondField.getText(), (byte) 1);
                endDlg();
                return;
            }
            case 88810: {
                final int value = (Integer) data;
                endDlg();
                Service.gI().sendIntValue44(value);
                return;
            }
            case 88811: {
                endDlg();
                Service.gI().sendRequest77();
                return;
            }
            case 88812: {
                final Char character = (Char) data;
                endDlg();
                // Sends message 66 with the character id taken from the Char in data.
                Service service = Service.gI();
                int charID = character.charID;
                Message message = null;
                try {
                    message = new Message((byte) 66);
                    message.param.writeInt(charID);
                    service.connection.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    message.recycle();
                }
                return;
            }
            // data is an Item array. 88813 sends it as a list, 88814 as an array.
            case 88813: {
                endDlg();
                final Item[] items = (Item[]) data;
                Service.gI().sendItemList(items);
                return;
            }
            case 88814: {
                final Item[] items = (Item[]) data;
                endDlg();
                Service.gI().sendItemArray(items);
                return;
            }
            case 88815: {
                GameScr.gI();
                GameScr.confirmUpgrade();
                return;
            }
            // Sends a packet opened by Service.beginPacket with both fields of the two-field
            // dialog as UTF strings.
            case 88816: {
                Service service = Service.gI();
                final String first = twoFieldDlg.firstField.getText();
                final String second = twoFieldDlg.secondField.getText();
                Message message = null;
                try {
                    message = Service.beginPacket((byte) -99);
                    message.param.writeUTF(first);
                    message.param.writeUTF(second);
                    service.connection.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    message.recycle();
                }
                endDlg();
                return;
            }
            // Sends the focused NPC's template id, or 0 when no NPC has focus, along with the
            // selected menu index.
            case 88817: {
                if (Char.getMyChar().npcFocus != null) {
                    Service.gI().menu(Char.getMyChar().npcFocus.template.id, menu.selected, 0);
                } else {
                    Service.gI().menu(0, menu.selected, 0);
                }
                return;
            }
            case 88818: {
                final short shortCmd = (Short) data;
                Service.gI().sendShortString(shortCmd, textDlg.textField.getText());
                endDlg();
                return;
            }
            case 88819: {
                final short shortId = (Short) data;
                Service.gI().sendShortId(shortId);
                GameScr.gI().closeTextDialog();
                return;
            }
            // The first caption is a title and is skipped. With one caption or none the choice is
            // sent at once. Otherwise the rest become a submenu whose items carry this index. For
            // {"A","B","C"}, choosing C sends the NPC id, the parent index and 1. Without a
            // focused NPC nothing happens.
            case 88820: {
                final String[] caption = (String[]) data;
                if (Char.getMyChar().npcFocus == null) {
                    return;
                }
                final Integer menuId = new Integer(menu.selected);
                if (caption.length <= 1) {
                    ChatPopup.create("", 1, Char.getMyChar().npcFocus);
                    Service.gI().menu(Char.getMyChar().npcFocus.template.id, menuId, 0);
                    return;
                }
                MyVector elements = new MyVector();
                for (int i = 0; i < caption.length - 1; i++) {
                    elements.addElement(new Command(caption[i + 1], instance, 88821, menuId));
                }
                menu.startAt(elements);
                return;
            }
            // Second level of the NPC menu: data is the parent index and menu.selected is the
            // sub-choice.
            case 88821: {
                final int menuId = (Integer) data;
                ChatPopup.create("", 1, Char.getMyChar().npcFocus);
                Service.gI().menu(Char.getMyChar().npcFocus.template.id, menuId, menu.selected);
                return;
            }
            case 88822: {
                ChatPopup.create("", 1, Char.getMyChar().npcFocus);
                Service.gI().menu(Char.getMyChar().npcFocus.template.id, menu.selected, 0);
                return;
            }
            // The next six actions only show a result message in the OK dialog.
            case 88823: {
                showDialog(mResources.messageSentMsg);
                return;
            }
            case 88824: {
                showDialog(mResources.messageFailMsg);
                return;
            }
            case 88825: {
                showDialog(mResources.sendSuccessMsg);
                return;
            }
            case 88826: {
                showDialog(mResources.canNotSendMsg);
                return;
            }
            case 88827: {
                showDialog(mResources.predictionSuccessMsg);
                return;
            }
            case 88828: {
                showDialog(mResources.sendFailureMsg);
                return;
            }
            // Empty text does nothing and leaves the dialog open. Otherwise the text and the int
            // in data are sent and the wait notice is shown.
            case 88829: {
                final String text = textDlg.textField.getText();
                if (text.equals("")) {
                    return;
                }
                Service.gI().sendPacketStringInt97(text, ((Integer) data).intValue());
                showNoticeDialog(mResources.LinhSuSu);
                return;
            }
            case 88830: {
                final int value = (Integer) data;
                endDlg();
                Service.gI().sendIntValue43(value);
                return;
            }
            case 88831: {
                final int value = (Integer) data;
                endDlg();
                Service.gI().sendIntValue65(value);
                return;
            }
            // The dialog closes first, and a friend request goes out only for non-empty text.
            case 88832: {
                final String text = textDlg.textField.getText();
                endDlg();
                if (!text.equals("")) {
                    Service.gI().addFriend(text);
                    return;
                }
                return;
            }
            // Sends only when 0 <= amount <= the character's xu. With xu 500, "600" shows the
            // not-enough message, and text that is not a number is silently dropped.
            case 88833: {
                final String text = textDlg.textField.getText();
                endDlg();
                if (!text.equals("")) {
                    try {
                        final int amount = Integer.parseInt(text);
                        if (Char.getMyChar().xu >= amount && amount >= 0) {
                            Service.gI().contributeToClan(amount);
                            return;
                        }
                        InfoMe.addInfo(mResources.notEnoughCoinContributeMsg, 20, mFont.normalFont);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                }
                return;
            }
            // Only positive whole numbers are sent. Zero, negatives and non-numbers are dropped
            // without a message.
            case 88834: {
                final String text = textDlg.textField.getText();
                endDlg();
                if (!text.equals("")) {
                    try {
                        final int amount = Integer.parseInt(text);
                        if (amount <= 0) {
                            return;
                        }
                        Service.gI().sendIntValue104(amount);
                    } catch (Exception e) {
                    }
                    return;
                }
                return;
            }
            case 88835: {
                final int bagIndex = Integer.parseInt((String) data);
                int amount = 0;
                try {
                    amount = Integer.parseInt(textDlg.textField.getText());
                } catch (Exception e) {
                }
                activeDialog = null;
                // Splits a stack: the amount must be above 0 and below the stack's quantity, so at
                // least one item stays behind; empty text counts as 0. data is the bag index as a
                // string.
                if (amount > 0 && amount < Char.getMyChar().arrItemBag[bagIndex].quantity) {
                    Service.gI().sendByteInt(bagIndex, amount);
                    return;
                }
                showDialog(mResources.invalidSplitAmountMsg);
                return;
            }
            case 88836: {
                textDlg.textField.setLimit(6);
                // The 6-character limit is set before the dialog is shown; Accept goes to 888361.
                textDlg.show(mResources.passwordInputLabel, new Command(mResources.acceptButton, instance, 888361, null), 1);
                return;
            }
            // The text is trimmed before parsing, and a bad number is silently ignored.
            case 88837: {
                final String text = textDlg.textField.getText();
                endDlg();
                try {
                    Service.gI().sendRequestInt61(Integer.parseInt(text.trim()));
                } catch (Exception e) {
                }
                return;
            }
            // Both fields need 6 or more characters and must parse to at least 99999. "000123"
            // passes the length check but parses to 123, so it gets the zero message. "12ab56"
            // gets the number message, and anything shorter gets the digits message.
            case 88838: {
                final String firstText = twoFieldDlg.firstField.getText().trim();
                final String secondText = twoFieldDlg.secondField.getText().trim();
                endDlg();
                if (firstText.length() >= 6 && secondText.length() >= 6) {
                    try {
                        final int firstValue = Integer.parseInt(firstText);
                        final int secondValue = Integer.parseInt(secondText);
                        if (firstValue >= 99999 && secondValue >= 99999) {
                            Service.gI().sendIntPair(firstValue, secondValue);
                            return;
                        }
                        showDialog(mResources.protectedPasswordZeroMsg);
                        return;
                    } catch (Exception e) {
                        showDialog(mResources.protectedPasswordNumberMsg);
                        return;
                    }
                }
                showDialog(mResources.maxDigitsMsg);
                return;
            }
            // The number is only checked here. The yes choice carries the original text to 888391,
            // and no closes through 8882.
            case 88839: {
                final String text = textDlg.textField.getText();
                endDlg();
                try {
                    Integer.parseInt(text);
                    showTwoChoiceDialog(mResources.cancelProtectConfirmMsg, 888391, text, 8882, null);
                } catch (Exception e) {
                    InfoMe.addInfo(mResources.wrongProtectedPasswordMsg, 20, mFont.normalFont);
                }
                return;
            }
            // Second step of 88839: the confirmed text is parsed again and sent.
            case 888391: {
                try {
                    endDlg();
                    Service.gI().sendRequestInt60(Integer.parseInt((String) data));
                } catch (Exception e) {
                }
                return;
            }
            // Reply to the 88836 prompt. Six or more digits are sent. "12ab56" shows the number
            // message, and shorter text shows the digits message.
            case 888361: {
                final String text = textDlg.textField.getText();
                endDlg();
                if (text.length() >= 6 && !text.equals("")) {
                    try {
                        final int value = Integer.parseInt(text);
                        Service.gI().sendIntValue105(value);
                        return;
                    } catch (Exception e) {
                        showDialog(mResources.protectedPasswordNumberMsg);
                        return;
                    }
                }
                showDialog(mResources.maxDigitsMsg);
                return;
            }
            // Sends the id of the Char in data. 88841 does the same through a different request.
            case 88840: {
                final Char character = (Char) data;
                endDlg();
                Service.gI().sendIntValue99(character.charID);
                return;
            }
            case 88841: {
                final Char character = (Char) data;
                endDlg();
                Service.gI().sendIntValue106(character.charID);
                return;
            }
            case 88842: {
                Service.gI().sendRequest106();
                return;
            }
            case 88843: {
                final String text = textDlg.textField.getText();
                endDlg();
                if (text.equals("")) {
                    showDialog(mResources.invalidInputValueMsg);
                    return;
                }
                Service.gI().sendSceneString(text);
                return;
            }
            // Same inputs as 88818, sent through sendStringShort instead of sendShortString.
            case 888181: {
                final short shortCmd = (Short) data;
                Service.gI().sendStringShort(shortCmd, textDlg.textField.getText());
                endDlg();
                return;
            }
        }
    }
}
