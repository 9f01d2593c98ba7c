/*
 * Runs a one-line scrolling ticker across the top of the screen; addInfo feeds it, and update and
 * paint drive it each frame. Messages wait in a queue of at most eleven. A new message that
 * repeats the showing or last queued one, or shares its first eight characters with it, is merged
 * into that message instead of being queued. update steps a small state machine: slide in from the
 * right, hold, scroll off to the left, pause, then take the next message.
 */
package unnamed;

import main.GameCanvas;

// === CLASS BEGIN ===
public final class Info {

    /**
     * First-in, first-out list of pending InfoItems; the oldest is dropped once it holds more than
     * ten.
     */
    private static MyVector infoQueue = new MyVector();

    /**
     * Message being shown; null when idle, which hides the ticker.
     */
    private static InfoItem currentItem;

    /**
     * 0 slides in, 2 holds, 3 scrolls out, 4 pauses and 5 fetches the next message; it starts at 5
     * so the first update reads the queue.
     */
    private static int state = 5;

    private static int stateTimer;

    private static int posX;

    private static int textWidth;

    /**
     * Resting x of the text: 1 on 128-px-wide screens, otherwise 2.
     */
    private static int targetX = 2;

    /**
     * On touch screens update sets this to 20 on each call and to 0 when the queue runs dry.
     */
    public static int height = 15;

    /**
     * Draws nothing while idle; the last clip limits the text to the bar, so any part sliding or
     * scrolling outside it stays hidden.
     */
    public static void paint(mGraphics g) {
        int xStart = GameCanvas.screenWidth;
        if (Info.currentItem != null) {
            g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
            if (!GameCanvas.isTouch) {

                Paint.drawPanel(-6, -4, xStart + 10, height + 8, g);
            } else {

                g.setColor(0);
                g.fillRect(0, 0, xStart, height);
            }
            g.setClip(0, 0, xStart, height + 5);
            Info.currentItem.font.drawString(g, Info.currentItem.text, Info.posX, 5, 0);
        }
    }

    public static void update() {
        if (GameCanvas.isTouch) {
            height = 20;
        }
        if (state == 0) {
            // Closes a third of the gap per frame; the snap is needed because integer division
            // stops moving once the gap is under 3, e.g. 240, 161, 108 and on down to 4 for
            // targetX 2.
            posX = posX + (targetX - posX) / 3;
            if (posX - targetX < 3) {
                posX = targetX + 2;
                state = 2;
                stateTimer = 0;
            }
        } else if (state == 2) {
            stateTimer++;
            // speed is the hold length in frames.
            if (stateTimer > currentItem.speed) {
                state = 3;
                stateTimer = 0;
            }
        } else if (state == 3) {
            // Scrolls 2 px per frame while the text's right end is past targetX + screenWidth -
            // 160, then 6 px, so long text crawls until its end is visible.
            if (posX + textWidth < targetX + GameCanvas.screenWidth - 160) {
                posX = posX - 6;
            } else {
                posX = posX - 2;
            }
            if (posX + textWidth < targetX) {
                state = 4;
                stateTimer = 0;
            }
        } else if (state == 4) {
            stateTimer++;
            if (stateTimer > 10) {
                state = 5;
                stateTimer = 0;
            }
        } else if (state == 5) {
            if (infoQueue.size() > 0) {
                InfoItem item = (InfoItem) infoQueue.firstElement();
                infoQueue.removeElementAt(0);
                // A message equal to the one just shown is dropped and the state stays 5, so the
                // next frame tries the following one.
                if (currentItem != null && item.text.equals(Info.currentItem.text)) {
                    return;
                }
                currentItem = item;
                textWidth = item.font.stringWidth(currentItem.text);
                stateTimer = 0;
                state = 0;
                // New text enters from the right edge.
                posX = GameCanvas.screenWidth;
            } else {
                currentItem = null;
                if (GameCanvas.isTouch) {
                    height = 0;
                }
            }
        }
    }

    /**
     * Exact repeats of the showing or last queued text are ignored; a text of 8 or more characters
     * sharing its first 8 gets its differing tail appended. E.g. "Received gems" while "Received
     * coins" is showing: the scan from index 7 stops at 9, giving "Received coins, gems".
     */
    public static void addInfo(String s, int c, mFont f) {
        boolean isDup = false;
        if (currentItem != null && currentItem.text != null && s.equals(Info.currentItem.text)) {
            isDup = true;
        } else if (infoQueue.size() > 0 && s.equals(((InfoItem) infoQueue.lastElement()).text)) {
            isDup = true;
        } else if (s.length() >= 8) {
            int j;
            // Merging into the showing text happens only before it starts scrolling out, and it
            // restarts the hold.
            if (currentItem != null && currentItem.text != null && state < 3 && currentItem.text.length() >= 8 && s.substring(0, 8).equals(currentItem.text.substring(0, 8))) {
                j = 7;
                while (j < s.length() && j < currentItem.text.length() && s.charAt(j) == currentItem.text.charAt(j)) {
                    j++;
                }
                String rest = s.substring(j, s.length());
                currentItem.text = currentItem.text + ", " + rest;
                textWidth = currentItem.font.stringWidth(currentItem.text);
                stateTimer = 0;
                state = 2;
                isDup = true;
            } else if (infoQueue.size() > 0) {
                String last = ((InfoItem) infoQueue.lastElement()).text;
                // The same merge, applied to the newest queued message, which has not been
                // measured yet.
                if (last.length() >= 8 && s.substring(0, 8).equals(last.substring(0, 8))) {
                    j = 7;
                    while (j < s.length() && j < last.length() && s.charAt(j) == last.charAt(j)) {
                        j++;
                    }
                    String rest = s.substring(j, s.length());
                    ((InfoItem) infoQueue.lastElement()).text = last + ", " + rest;
                    isDup = true;
                }
            }
        }
        if (!isDup) {
            if (GameCanvas.screenWidth == 128) {
                targetX = 1;
            }
            // Dropping the oldest before adding caps the queue at eleven.
            if (infoQueue.size() > 10) {
                infoQueue.removeElementAt(0);
            }
            infoQueue.addElement(new InfoItem(s, f, c));
        }
    }
}
// === CLASS END ===
