package unnamed;

import main.GameCanvas;

/**
 * Holds the chat tabs, the active tab index and the blocked-name list; gI() shares one instance.
 */
public final class ChatManager {
    public MyVector tabs = new MyVector();
    static ChatManager instance;
    public int tabIndex = 0;
    public static boolean showAllTabs;
    public static boolean isMuted;
    public static boolean isLocked;
    public static boolean isScrolling;
    public MyVector blockedNames = new MyVector();

    public final void nextTab() {
        this.tabIndex++;
        if (this.tabIndex > this.tabs.size() - 1) {
            this.tabIndex = 0;
        }
    }

    /**
     * Going back from index 0 wraps to the last tab; with the four constructor tabs that is index
     * 3.
     */
    public final void previousTab() {
        this.tabIndex--;
        if (this.tabIndex < 0) {
            this.tabIndex = this.tabs.size() - 1;
        }
    }

    public final void setTabIndex(int value) {
        this.tabIndex = value;
    }

    public final void setCurrentTab(ChatTab targetTab) {
        this.tabIndex = this.tabs.indexOf(targetTab);
    }

    public final void selectLastTab() {
        this.tabIndex = this.tabs.size() - 1;
    }

    /**
     * Clears the shared instance, so the next gI() call builds a fresh manager with only the four
     * default tabs.
     */
    private static void resetInstance() {
        instance = null;
    }

    public static ChatManager gI() {
        if (instance == null) {
            instance = new ChatManager();
            return instance;
        }
        return instance;
    }

    /**
     * Tab order is public, party, global, clan, with tab types 0, 1, 3 and 4; type 2 is left for
     * tabs made by createTab.
     */
    public ChatManager() {
        this.tabs.addElement(new ChatTab(mResources.publicChatArray[0], 0));
        this.tabs.addElement(new ChatTab(mResources.partyChatArray[0], 1));
        this.tabs.addElement(new ChatTab(mResources.globalChatArray[0], 3));
        this.tabs.addElement(new ChatTab(mResources.clanChatArray[0], 4));
        // findTab returns the first tab whose name matches, so the intro lines go to the earliest
        // tab with that name.
        ChatTab globalTab = findTab(mResources.globalChatArray[0]);
        globalTab.appendLines("c8" + mResources.globalChatArray[1]);
        globalTab.appendLines("c8" + mResources.globalChatArray[2]);
        globalTab.appendLines("c8" + mResources.globalChatArray[3]);
        findTab(mResources.partyChatArray[0]).appendLines("c8" + mResources.partyChatArray[1]);
        ChatTab clanTab = findTab(mResources.clanChatArray[0]);
        clanTab.appendLines("c8" + mResources.clanChatArray[1]);
        ChatTab publicTab = findTab(mResources.publicChatArray[0]);
        publicTab.appendLines("c8" + mResources.publicChatArray[1]);
    }

    public final ChatTab findTab(String targetName) {
        int i = 0;
        while (i < this.tabs.size()) {
            ChatTab tab = (ChatTab)this.tabs.elementAt(i);
            if (tab.name.equals(targetName)) {
                return tab;
            }
            i++;
        }
        return null;
    }

    /**
     * An unknown tab name opens a new tab at the end. The message is one "c3@" sender line
     * followed by body lines wrapped at 160 and prefixed "c0".
     */
    public final void addChat(String tabName, String senderName, String messageText) {
        ChatTab targetTab = this.findTab(tabName);
        if (targetTab == null) {
            targetTab = this.createTab(tabName);
        }
        ChatTab tab = targetTab;
        boolean atBottom = false;
        // Checked before appending, because appending changes the size; the view follows only if
        // it was on the last line.
        if (GameScr.chatEnabled && ChatManager.gI().getCurrentTab() == tab && GameScr.selectedIndex2 == tab.messages.size() - 1) {
            atBottom = true;
        }
        tab.messages.addElement("c3@" + senderName);
        MyVector wrappedLines = mFont.wrapFont.wrapLines(messageText, 160);
        int i = 0;
        while (i < wrappedLines.size()) {
            tab.messages.addElement("c0" + wrappedLines.elementAt(i));
            ++i;
        }
        if (atBottom) {
            GameScr.gI().updateTextDialog();
        }
        tab.trimMessages();
    }

    public final ChatTab getCurrentTab() {
        return (ChatTab)this.tabs.elementAt(this.tabIndex);
    }

    /**
     * Touch devices get no close-tab hint line.
     */
    public final ChatTab createTab(String tabName) {
        ChatTab newTab = new ChatTab(tabName, 2);
        if (!GameCanvas.isTouch) {
            newTab.appendLines("c2" + mResources.closeTabMsg);
        }
        this.tabs.addElement(newTab);
        return newTab;
    }

    /**
     * Duplicate names are ignored, so removeBlockedName only needs to drop the first match.
     */
    public final void addBlockedName(String playerName) {
        int i = 0;
        while (i < this.blockedNames.size()) {
            if (((String)this.blockedNames.elementAt(i)).equals(playerName)) {
                return;
            }
            ++i;
        }
        this.blockedNames.addElement(playerName);
    }

    public final boolean isBlockedName(String playerName) {
        int i = 0;
        while (i < this.blockedNames.size()) {
            if (((String)this.blockedNames.elementAt(i)).equals(playerName)) {
                return true;
            }
            ++i;
        }
        return false;
    }

    public final void removeBlockedName(String playerName) {
        int i = 0;
        while (i < this.blockedNames.size()) {
            if (((String)this.blockedNames.elementAt(i)).equals(playerName)) {
                this.blockedNames.removeElementAt(i);
                return;
            }
            ++i;
        }
    }
}
