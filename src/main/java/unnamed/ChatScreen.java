/*
 * Manages a shared chat text box that can be shown, painted and driven by two commands, passing
 * sends and closes to an ActionHandler listener. getInstance creates the instance on first use and
 * caches it; show and showWithListener store the text and set visibility, and paint draws the box
 * only while visible. Action 8000 passes the typed text and the stored text to the listener's
 * onSend, at most once per 1000 ms, and then empties the box. Action 8001 deletes one character
 * and hides the box once nothing is left.
 */
package unnamed;

import main.GameCanvas;

public final class ChatScreen implements ActionHandler {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ChatScreen instance;
    public TextField chatBox;
    public boolean visible = false;
    public ActionHandler listener;
    /**
     * Time of the last accepted send, compared against the clock so that sends closer than 1000 ms
     * together are dropped.
     */
    private long lastSendTime = 0L;
    /**
     * The ids 8000 and 8001 given to these commands are the two actions that onCommand switches
     * on.
     */
    public Command sendCommand = new Command(mResources.chatButton, this, 8000, 1, GameCanvas.screenHeight - mScreen.softKeyBarHeight + 1);
    public Command closeCommand = new Command(mResources.deleteButton, this, 8001, GameCanvas.screenWidth - 53,
            GameCanvas.screenHeight - mScreen.softKeyBarHeight + 1);
    public Command extraCommand = null;
    public String text;

    public static ChatScreen getInstance() {
        if (instance == null) {
            instance = new ChatScreen();
        }
        return instance;
    }

    protected ChatScreen() {
        this.chatBox = new TextField();
        this.chatBox.title = "chat";
        this.chatBox.lineHeight = 16;
        GameCanvas instance = GameCanvas.instance;
        // The box sits 32 px in from the right edge of the canvas and just below the soft key
        // height.
        this.chatBox.x = Device.canvas.getWidth() - 32;
        this.chatBox.y = 2 + mScreen.softKeyHeight;
        this.chatBox.enabled = true;
        this.chatBox.width = 40;
    }

    /**
     * The box becomes visible only if it already holds text after setInputType and no dialog is open.
     * The value is stored either way.
     */
    public final void showWithListener(int inputType, ActionHandler listener, String text) {
        this.closeCommand.caption = mResources.closeButton;
        this.text = text;
        this.chatBox.setInputType(inputType);
        if (!this.chatBox.text.equals("")) {
            if (GameCanvas.activeDialog == null) {
                this.listener = listener;
                this.visible = true;
            }
        }
        this.chatBox.value = text;
    }

    /**
     * Unlike showWithListener, this neither checks the box's current text nor changes listener, so
     * the listener set earlier stays in use.
     */
    public final void show(String text) {
        this.closeCommand.caption = mResources.closeButton;
        this.text = text;
        if (GameCanvas.activeDialog == null) {
            this.visible = true;
            if (GameCanvas.isTouch) {
                this.chatBox.focus();
            }
        }
        this.chatBox.value = text;
    }

    public final void paint(final mGraphics mGraphics) {
        if (this.visible) {
            this.chatBox.paint(mGraphics);
        }
    }

    @Override
    public final void onCommand(final int action, final Object data) {
        switch (action) {
            case 8001: {
                this.chatBox.deleteLastChar();
                // Hides the box and notifies the listener only when the typed text is empty after
                // the deletion.
                if (this.chatBox.text.equals("")) {
                    this.visible = false;
                    this.listener.onClose();
                    break;
                }
                break;
            }
            case 8000: {
                if (this.listener != null) {
                    final long currentTimeMillis;
                    // For example, a send 400 ms after the last accepted one returns at once,
                    // without calling onSend or clearing the box.
                    if ((currentTimeMillis = System.currentTimeMillis()) - this.lastSendTime < 1000L) {
                        return;
                    }
                    this.lastSendTime = currentTimeMillis;
                    this.listener.onSend(this.chatBox.text, this.text);
                    // The box is cleared only after onSend has read its text, so the next message
                    // starts empty.
                    this.chatBox.setText("");
                    this.closeCommand.caption = mResources.closeButton;
                    break;
                }
                break;
            }
        }
    }
}
