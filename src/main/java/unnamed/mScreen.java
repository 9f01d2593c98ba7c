/*
 * Base screen with left, middle and right soft-key commands. switchToMe makes it the current
 * screen, and updateKey fires a command on key codes 5, 12 or 13 or on a touch in its slot on the
 * bottom bar. isCommandPressed hit-tests those slots and records the touched slot in
 * lastPressedKey. paintSoftKeys draws the bar, preferring a chat popup, then the chat screen, over
 * the screen's own commands.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

import main.GameCanvas;

public class mScreen {

    public Command leftCommand;

    public Command middleCommand;

    public Command rightCommand;

    /**
     * Computed once from the font height when the class initializes.
     */
    public static final int softKeyHeight = mFont.softKeyFont.height + 8;

    /**
     * Computed once from mGraphics.scale at class initialization; a later scale change does not
     * update it.
     */
    public static int softKeyWidth = 70 * mGraphics.scale;

    /**
     * Starts at 22 until updateSoftKeyHeight sets 26 for touch or 24 otherwise.
     */
    public static int softKeyBarHeight = 22;

    /**
     * Slot under the pointer: 0 left, 1 middle, 2 right, -1 none. It is reset to -1 whenever a
     * command fires.
     */
    public static int lastPressedKey = -1;

    /**
     * Clears pending and held keys so a press meant for the old screen does not act on this one.
     * The old screen's onHide runs before the swap, even when it is this same screen.
     */
    public void switchToMe() {
        GameCanvas.clearKeyJustPressed();
        GameCanvas.clearKeyHeld();
        if (GameCanvas.currentScreen != null) {
            GameCanvas.currentScreen.onHide();
        }
        GameCanvas.currentScreen = this;
        ((Canvas) Device.display).setFullScreenMode(true);
    }

    public void onHide() {}

    public static void updateSoftKeyHeight() {
        if (GameCanvas.isTouch) {
            softKeyBarHeight = 26;
        } else {
            softKeyBarHeight = 24;
        }
    }

    public void onKey(int keyCode) {}

    public void update() {}

    /**
     * Pointer hits are tested against GameCanvas.currentScreen's commands, but the commands
     * performed are this instance's. Each key flag is cleared so one press fires only once. While
     * the chat screen is visible, left and right go to its send and close commands; middle is not
     * redirected.
     */
    public void updateKey() {
        if (GameCanvas.keyJustPressed[5] || mScreen.isCommandPressed(GameCanvas.currentScreen.middleCommand)) {
            GameCanvas.keyJustPressed[5] = false;
            lastPressedKey = -1;
            GameCanvas.pointerActive = false;
            if (middleCommand != null) {
                middleCommand.perform();
            }
        }
        if (GameCanvas.keyJustPressed[12] || mScreen.isCommandPressed(GameCanvas.currentScreen.leftCommand)) {
            GameCanvas.keyJustPressed[12] = false;
            lastPressedKey = -1;
            GameCanvas.pointerActive = false;
            if (ChatScreen.getInstance().visible) {
                if (ChatScreen.getInstance().sendCommand != null) {
                    ChatScreen.getInstance().sendCommand.perform();
                }
            } else {
                if (leftCommand != null) {
                    leftCommand.perform();
                }
            }
        }
        if (GameCanvas.keyJustPressed[13] || mScreen.isCommandPressed(GameCanvas.currentScreen.rightCommand)) {
            GameCanvas.keyJustPressed[13] = false;
            lastPressedKey = -1;
            GameCanvas.pointerActive = false;
            if (ChatScreen.getInstance().visible) {
                if (ChatScreen.getInstance().closeCommand != null) {
                    ChatScreen.getInstance().closeCommand.perform();
                }
            } else {
                if (rightCommand != null) {
                    rightCommand.perform();
                }
            }
        }
    }

    public static boolean isCommandPressed(Command command) {
        if (command == null) {
            return false;
        }
        // A command with both x and y non-zero has its own position and hit test; any other
        // command is matched against the bottom bar slots.
        if (command.x != 0 && command.y != 0) {
            return command.isPointerInside();
        }
        // While a dialog is open, the slots match that dialog's commands. Each slot is
        // softKeyWidth wide and extends 5 px above and below the bar. The middle slot starts at
        // (screenWidth - softKeyWidth) >> 1; for example, width 240 and slot 70 give x 85 to 155.
        if (GameCanvas.activeDialog != null) {
            if (GameCanvas.activeDialog.centerCommand != null && GameCanvas.isPointerInRect(GameCanvas.screenWidth - softKeyWidth >> 1, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                // lastPressedKey is set whenever the pointer is inside a slot, but true is
                // returned only when pointerMoving and pointerActive are both set.
                lastPressedKey = 1;
                if (command == GameCanvas.activeDialog.centerCommand && GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
            if (GameCanvas.activeDialog.leftCommand != null && GameCanvas.isPointerInRect(0, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                lastPressedKey = 0;
                if (command == GameCanvas.activeDialog.leftCommand && GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
            if (GameCanvas.activeDialog.rightCommand != null && GameCanvas.isPointerInRect(GameCanvas.screenWidth - softKeyWidth, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                lastPressedKey = 2;
                // The right slot also accepts the chat screen's close command.
                if ((command == GameCanvas.activeDialog.rightCommand || command == ChatScreen.getInstance().closeCommand) && GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
        } else {
            if (command == GameCanvas.currentScreen.leftCommand && GameCanvas.isPointerInRect(0, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                lastPressedKey = 0;
                if (GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
            if (command == GameCanvas.currentScreen.rightCommand && GameCanvas.isPointerInRect(GameCanvas.screenWidth - softKeyWidth, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                lastPressedKey = 2;
                if (GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
            // While ChatPopup.current is set, the middle slot matches whatever command is passed.
            if ((command == GameCanvas.currentScreen.middleCommand || ChatPopup.current != null) && GameCanvas.isPointerInRect(GameCanvas.screenWidth - softKeyWidth >> 1, GameCanvas.screenHeight - softKeyBarHeight - 5, softKeyWidth, softKeyBarHeight + 10)) {
                lastPressedKey = 1;
                if (GameCanvas.pointerMoving && GameCanvas.pointerActive) {
                    return true;
                }
            }
        }
        return false;
    }

    public void paintSoftKeys(mGraphics graphics) {
        // Undoes any translation and widens the clip so the bar is drawn at screen coordinates.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight + 1);
        Paint.drawSoftKeyBackground(graphics);
        // Priority: popup (middle OK only), then chat screen, then nothing under a dialog or menu,
        // then this screen's own commands.
        if (ChatPopup.current != null) {
            Paint.drawSoftKeys(graphics, null, ChatPopup.current.okCommand, null);
        } else if (ChatScreen.getInstance().visible) {
            Paint.drawSoftKeys(graphics, ChatScreen.getInstance().sendCommand, ChatScreen.getInstance().extraCommand, ChatScreen.getInstance().closeCommand);
        } else if (GameCanvas.activeDialog != null || GameCanvas.menu.active) {
            // không vẽ soft key nếu có dialog / menu đang mở
        } else {
            Paint.drawSoftKeys(graphics, leftCommand, middleCommand, rightCommand);
        }
    }
}
