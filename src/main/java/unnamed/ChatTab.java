package unnamed;

/**
 * Entries are the display lines, and index 0 survives every trim.
 */
public final class ChatTab {
    public int tabType;
    public String name;
    public MyVector messages;
    public long lastUpdate;

    public ChatTab(String tabName, int tabType) {
        this.messages = new MyVector();
        this.lastUpdate = 0L;
        this.name = tabName;
        this.tabType = tabType;
    }

    private void appendMessage(String senderName, String messageText) {
        boolean atBottom = false;
        if (GameScr.chatEnabled && ChatManager.gI().getCurrentTab() == this && GameScr.selectedIndex2 == this.messages.size() - 1) {
            atBottom = true;
        }
        this.messages.addElement("c3@" + senderName);
        MyVector wrappedLines = mFont.wrapFont.wrapLines(messageText, 160);
        int i = 0;
        while (i < wrappedLines.size()) {
            this.messages.addElement("c0" + wrappedLines.elementAt(i));
            ++i;
        }
        if (atBottom) {
            GameScr.gI().updateTextDialog();
        }
        trimMessages();
    }

    // Keeps at most 50 entries, always preserving the first one
    final void trimMessages() {
        while (this.messages.size() > 50) {
            // With 52 entries, the entries at positions 1 and 2 are removed, so the oldest lines
            // after the first go first.
            this.messages.removeElementAt(1);
        }
    }

    /**
     * Adds no prefix of its own; whatever the caller puts in text is kept as it is.
     */
    public final void appendLines(String text) {
        boolean atBottom = false;
        if (GameScr.chatEnabled && ChatManager.gI().getCurrentTab() == this && GameScr.selectedIndex2 == this.messages.size() - 1) {
            atBottom = true;
        }
        MyVector wrappedLines = mFont.wrapFont.wrapLines(text, 160);
        int i = 0;
        while (i < wrappedLines.size()) {
            this.messages.addElement(wrappedLines.elementAt(i));
            ++i;
        }
        if (atBottom) {
            GameScr.gI().updateTextDialog();
        }
        trimMessages();
    }
}
