/*
 * Runs the map screen. Each tick, update() advances mobs, NPCs, other players, my character, the
 * effect lists and the info lines, and then loadCamera recentres the view on my character.
 * paintSoftKeys draws tiles, ground items, characters and effects in map pixels shifted by (-cmx,
 * -cmy), then resets the translation to draw the HUD, the chat tail and the overlays in screen
 * pixels. updateKey turns keys and taps into walking, into acting on nearby mobs, NPCs or items,
 * and into item use. handleCommand handles the numeric codes of menus and dialogs, where many
 * entries open another menu whose entries carry the next code. The static lists are shared with
 * the rest of the client, and gI hands out one lazily created instance.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The game screen: the map with its tiles, ground items, NPCs, mobs, players and effects, the
 * camera that follows my character, and the commands that have no listener of their own.
 */
public class GameScr extends mScreen implements ActionHandler {
    /**
     * The single screen returned by gI.
     */
    public static GameScr instance;
    /**
     * Left edge of the camera in map pixels; map drawing is shifted by -cmx, and tap positions get
     * cmx added back.
     */
    public static int cmx;
    /**
     * Top edge of the camera in map pixels, used the same way as cmx.
     */
    public static int cmy;
    public static int screenWidth = GameCanvas.screenWidth;
    public static int screenHeight = GameCanvas.screenHeight;
    public static int mapBottomRow;
    public static int mapLeftCol;
    public static int mapRightCol;
    public static int countC;
    public static int countD;
    /**
     * Mobs on the map; they are ticked, drawn, and searched first by actAt.
     */
    public static MyVector vMob = new MyVector();
    public static MyVector vNpc = new MyVector();
    public static MyVector vItemMap = new MyVector();
    /**
     * Holds Char entries (the other players on the map); they are ticked and drawn, and
     * getCharById searches them.
     */
    public static MyVector vMobAttack = new MyVector();
    public static MyVector vParty = new MyVector();
    public static MyVector vClan = new MyVector();
    public static MyVector vFriend = new MyVector();
    public static MyVector vEnemies = new MyVector();
    /**
     * HitEffect entries, kept apart from EffectManager.effects; resetAllvector clears both lists.
     */
    public static MyVector effects = new MyVector();
    public static EffectCharPaint[] charEffectPaints;
    public static SkillPaint[] skillPaints;
    public static CharImageSet[] skillInfos;
    public static int[] upClothe;
    public static int[] upAdorn;
    public static int[] upWeapon;
    public static int[] coinUpClothes;
    public static int[] coinUpAdorns;
    public static int[] coinUpWeapons;
    public static Item itemUpGrade;
    /**
     * Upgrade slots sent whole by confirmUpgrade; in this class only slot 0 is filled, by command
     * 12067.
     */
    public static Item[] upgradeItems = new Item[18];
    public static int bodyWidth;
    /**
     * Loaded when the class is first initialised, not when the screen is shown.
     */
    public static Image imgBtnLeft = GameCanvas.loadImage("/hd/btnl0.png");
    public static Image iconHp = GameCanvas.loadImage("/hd/btnl1.png");
    public static Image iconMain;
    public static Image iconMp;
    public static Image iconImage;
    public static Image bgImage;
    public static Image bgImage2;
    public static Image frameStripImage;
    public static Image squareFrameImage;
    public static Image imageE139;
    public static boolean enemyVisible;
    public static boolean isSoftKey;
    public static boolean chatOpen2;
    public static boolean chatEnabled;
    public static boolean chatMenuActive;
    public static int selectedIndex;
    public static int selectedIndex2;
    public static int attackCounter;
    public static byte inputTarget;
    /**
     * When not null, drawn right-aligned at the top of each frame.
     */
    public static String autoText;
    public int[] zones = new int[0];

    /**
     * Creates the screen on the first call and returns that same object afterwards.
     */
    public static GameScr gI() {
        if (instance == null) {
            instance = new GameScr();
        }
        return instance;
    }

    /**
     * Places the camera on my character, inside the map.
     */
    public static void loadCamera(boolean reset) {
        // The screen size is read again on each call, so a changed canvas size is picked up on the
        // next tick.
        screenWidth = GameCanvas.screenWidth;
        screenHeight = GameCanvas.screenHeight;
        Char me = Char.getMyChar();
        // Centres my character horizontally and places it two thirds of the way down. With a
        // 240x320 screen and the character at (500, 400): cmx = 380 and cmy = 400 - 213 = 187.
        cmx = me.cx - screenWidth / 2;
        cmy = me.cy - screenHeight * 2 / 3;
        // The far-edge clamps run before the zero clamps. On a map narrower than the screen (pxw
        // 200, width 240), cmx first becomes -40 and then 0, so the map stays at the left edge.
        if (cmx > TileMap.pxw - screenWidth) {
            cmx = TileMap.pxw - screenWidth;
        }
        if (cmy > TileMap.pxh - screenHeight) {
            cmy = TileMap.pxh - screenHeight;
        }
        if (cmx < 0) {
            cmx = 0;
        }
        if (cmy < 0) {
            cmy = 0;
        }
    }

    /**
     * Resets translation and clip to the whole screen after a frame.
     */
    public static void applyCameraClip(mGraphics g) {
        // Translating by minus the current offset puts the origin back at (0, 0), whatever offsets
        // were applied before.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }

    /**
     * Empties the lists of things on the map; party, clan, friend and enemy lists are left as they
     * are.
     */
    public static void clearGameScr() {
        vMob.removeAllElements();
        vNpc.removeAllElements();
        vItemMap.removeAllElements();
        vMobAttack.removeAllElements();
    }

    public static void resetAllvector() {
        effects.removeAllElements();
        EffectManager.effects.removeAllElements();
        EffectManager.activePopups.removeAllElements();
    }

    /**
     * Linear search by charID; returns null when no player on the map matches.
     */
    public static Char getCharById(int charId) {
        for (int i = 0; i < vMobAttack.size(); i++) {
            Char c = (Char) vMobAttack.elementAt(i);
            if (c.charID == charId) {
                return c;
            }
        }
        return null;
    }

    /**
     * Returns the first NPC whose template id matches, or null; PickNpc and openNpcMenuById do
     * nothing when it is null.
     */
    public static Npc FindNpc(int templateId) {
        for (int i = 0; i < vNpc.size(); i++) {
            Npc npc = (Npc) vNpc.elementAt(i);
            if (npc.template.id == templateId) {
                return npc;
            }
        }
        return null;
    }

    /**
     * Walks to the NPC, opens its menu and picks the option and sub-option.
     */
    public static void PickNpc(int templateId, int option, int subOption) {
        // The steps run in order: move next to the NPC, focus it, ask for its menu, then send the
        // option and sub-option right away in the same call.
        Npc npc = FindNpc(templateId);
        if (npc != null) {
            Char.Move(npc.cx, npc.cy);
            Char.getMyChar().npcFocus = npc;
            Service.gI().openMenu(templateId);
            Service.gI().menu(templateId, option, subOption);
        }
    }

    /**
     * Like PickNpc, but with no move and no option sent.
     */
    public static void openNpcMenuById(int templateId) {
        Npc npc = FindNpc(templateId);
        if (npc != null) {
            Char.getMyChar().npcFocus = npc;
            Service.gI().openMenu(templateId);
        }
    }

    /** The NPC template my current task sends me to, as the server names it; -1 for none. */
    public static byte taskNpcId = -1;
    /** The map that NPC stands on. */
    public static short taskMapId = -1;

    public static byte getTaskNpcId() {
        return taskNpcId;
    }

    /**
     * Shows the running auto's state at the top of the screen.
     */
    public static void setAutoText(String text) {
        autoText = text;
    }

    /**
     * Sends all 18 slots as they stand, including any that were never filled.
     */
    public static void confirmUpgrade() {
        Service.gI().sendItemList(upgradeItems);
    }

    public final void closeTextDialog() {
        GameCanvas.endDlg();
    }

    public final void updateTextDialog() {
    }

    public final void resetSc() {
        loadCamera(false);
    }

    /**
     * Clears the loading flag and makes the left soft key open the main menu (12010). The camera
     * is placed before the base class switches to this screen.
     */
    public final void switchToMe() {
        GameCanvas.isLoading = false;
        this.leftCommand = new Command(mResources.menuLabel, this, 12010, null);
        loadCamera(true);
        super.switchToMe();
    }

    /**
     * Draws the whole frame, not only the soft keys.
     */
    public final void paintSoftKeys(mGraphics g) {
        g.setColor(0x6EC8FF);
        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Everything drawn from here until the reset is in map pixels.
        g.translate(-cmx, -cmy);
        // Visits every tile the camera touches, both ends included, so partly visible edge tiles
        // are drawn. With tile size 24, cmy 187 and height 320, rows 7 to 21 are drawn.
        for (int row = cmy / TileMap.size; row <= (cmy + screenHeight) / TileMap.size; row++) {
            for (int col = cmx / TileMap.size; col <= (cmx + screenWidth) / TileMap.size; col++) {
                int type = TileMap.tileTypeAt(col, row);
                if (type != 0) {
                    // Type 0 is skipped, type 2 is drawn green, and any other nonzero type is
                    // drawn brown.
                    g.setColor(type == 2 ? 0x3C8C28 : 0x8C5A28);
                    g.fillRect(col * TileMap.size, row * TileMap.size, TileMap.size, TileMap.size);
                }
            }
        }
        // Each ground item is an 8x8 gold square, centred on x, with its bottom edge at y.
        for (int i = 0; i < vItemMap.size(); i++) {
            ItemMap item = (ItemMap) vItemMap.elementAt(i);
            g.setColor(0xFFD700);
            g.fillRect(item.x - 4, item.y - 8, 8, 8);
        }
        // Later loops draw over earlier ones: NPCs, then mobs, then other players, then my
        // character, then all three effect lists on top.
        for (int i = 0; i < vNpc.size(); i++) {
            ((Npc) vNpc.elementAt(i)).drawChar(g);
        }
        for (int i = 0; i < vMob.size(); i++) {
            ((Mob) vMob.elementAt(i)).drawMob(g);
        }
        for (int i = 0; i < vMobAttack.size(); i++) {
            ((Char) vMobAttack.elementAt(i)).drawChar(g);
        }
        Char.getMyChar().drawChar(g);
        for (int i = 0; i < EffectManager.effects.size(); i++) {
            ((EffectManager) EffectManager.effects.elementAt(i)).paint(g);
        }
        for (int i = 0; i < EffectManager.activePopups.size(); i++) {
            ((EffectManager) EffectManager.activePopups.elementAt(i)).paint(g);
        }
        for (int i = 0; i < effects.size(); i++) {
            ((HitEffect) effects.elementAt(i)).paint(g);
        }
        // Drops the camera shift so the HUD below is placed in screen pixels.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Char me = Char.getMyChar();
        mFont.bigFont.drawString(g, TileMap.mapName + " - " + TileMap.zoneID, 5, 3, 0, mFont.shadowFont);
        mFont.normalFont.drawString(g, "HP " + me.cHP + "/" + me.cMaxHP + "  MP " + me.cMP + "/" + me.cMaxMP, 5, 18, 0, mFont.shadowFont);
        if (autoText != null) {
            mFont.selectedFont.drawString(g, autoText, GameCanvas.screenWidth - 5, 3, 1, mFont.shadowFont);
        }
        if (chatEnabled) {
            MyVector lines = ChatManager.gI().getCurrentTab().messages;
            // Only the last four messages are shown. With 10 messages, first is 6, so indices 6 to
            // 9 are drawn at y 34, 46, 58 and 70, inside the 52-pixel panel that starts at y 32.
            int first = lines.size() > 4 ? lines.size() - 4 : 0;
            Paint.fillPanel(0, 32, GameCanvas.screenWidth, 4 * 12 + 4, g);
            mFont.bigFont.drawString(g, ChatManager.gI().getCurrentTab().name, GameCanvas.screenWidth - 4, 20, 1, mFont.shadowFont);
            for (int i = first; i < lines.size(); i++) {
                String line = (String) lines.elementAt(i);
                // A line may start with a colour code such as "c3".
                if (line.length() > 1 && line.charAt(0) == 'c' && Character.isDigit(line.charAt(1))) {
                    line = line.substring(2);
                }
                mFont.normalFont.drawString(g, line, 4, 34 + (i - first) * 12, 0);
            }
        }
        // Info lines, the chat screen and the soft keys are drawn last, above the map and the chat
        // tail.
        InfoMe.paint(g);
        Info.paint(g);
        ChatScreen.getInstance().paint(g);
        super.paintSoftKeys(g);
    }

    public final void update() {
        // Each list is walked from its end, so an entry that removes itself during its update does
        // not make the loop skip the entry after it.
        for (int i = vMob.size() - 1; i >= 0; i--) {
            ((Mob) vMob.elementAt(i)).updateState();
        }
        for (int i = vNpc.size() - 1; i >= 0; i--) {
            ((Npc) vNpc.elementAt(i)).update();
        }
        for (int i = vMobAttack.size() - 1; i >= 0; i--) {
            ((Char) vMobAttack.elementAt(i)).update();
        }
        Char.getMyChar().update();
        for (int i = EffectManager.effects.size() - 1; i >= 0; i--) {
            ((EffectManager) EffectManager.effects.elementAt(i)).update();
        }
        for (int i = EffectManager.activePopups.size() - 1; i >= 0; i--) {
            ((EffectManager) EffectManager.activePopups.elementAt(i)).update();
        }
        for (int i = effects.size() - 1; i >= 0; i--) {
            ((HitEffect) effects.elementAt(i)).update();
        }
        InfoMe.update();
        Info.update();
        // The camera is placed after everything has moved, so the next paint follows my
        // character's new position.
        loadCamera(false);
    }

    /**
     * Keys: left and right walk (walking off the map's edge takes its exit), fire acts on what is
     * near (attacks a mob, talks to an NPC, picks up an item), 7 and 9 drink an HP or MP potion, 0
     * opens the zone list. A tap acts on what is under it, or walks there.
     */
    public final void updateKey() {
        Char me = Char.getMyChar();
        // While statusMe is 14 or 5, no key or tap moves or acts. Status 14 is also the state in
        // which the main menu offers revive. The base updateKey still runs.
        if (me.statusMe != 14 && me.statusMe != 5) {
            // Key 4 wins when 4 and 6 are both held; each tick moves 6 pixels and sets direction
            // to -1 or 1.
            int dx = GameCanvas.keyHeld[4] ? -6 : GameCanvas.keyHeld[6] ? 6 : 0;
            if (dx != 0) {
                me.direction = dx > 0 ? 1 : -1;
                walkTo(me.cx + dx);
            }
            // The position goes to the server every fourth tick, whether or not the character
            // moved.
            if (GameCanvas.gameTick % 4 == 0) {
                Service.gI().charMove(me.cx, me.cy);
            }
            // Fire probes a point 20 pixels ahead and 10 pixels up, with a range of 60.
            if (GameCanvas.keyJustPressed[5]) {
                actAt(me.cx + me.direction * 20, me.cy - 10, 60);
            }
            // Taps within 10 pixels of the soft-key bar are ignored. Screen positions become map
            // positions by adding the camera offset. Acting on something under the tap comes
            // first.
            if (GameCanvas.pointerActive && GameCanvas.pointerY < GameCanvas.screenHeight - mScreen.softKeyBarHeight - 10
                    && !actAt(GameCanvas.pointerX + cmx, GameCanvas.pointerY + cmy, 30)) {
                // With nothing hit, my character is placed at the tapped x in a single step, and
                // the new position is sent at once.
                walkTo(GameCanvas.pointerX + cmx);
                Service.gI().charMove(me.cx, me.cy);
            }
            if (GameCanvas.keyJustPressed[7]) {
                // Keys 7 and 9 use an item of type 16 and type 17.
                me.useItemOfType(16);
            }
            if (GameCanvas.keyJustPressed[9]) {
                me.useItemOfType(17);
            }
            if (GameCanvas.keyJustPressed[0]) {
                Service.gI().openUIZone();
            }
        }
        super.updateKey();
        // The just-pressed flags are cleared after the base class has seen them, so each press
        // acts only once.
        GameCanvas.clearKeyJustPressed();
    }

    /**
     * Moves my character along the ground to x; past either edge of the map it asks for the exit.
     */
    private static void walkTo(int x) {
        Char me = Char.getMyChar();
        // An x beyond either edge (below 0 or above pxw) never moves the character.
        if (x < 0 || x > TileMap.pxw) {
            // IsDangGoMap makes sure the exit request goes out once until something clears the
            // flag. The position sent is clamped to the edge: with pxw 960 and x 966, charMove
            // gets 960.
            if (!TileMap.IsDangGoMap) {
                TileMap.IsDangGoMap = true;
                Service.gI().charMove(x < 0 ? 0 : TileMap.pxw, me.cy);
                Service.gI().requestChangeMap();
            }
            return;
        }
        me.cx = x;
        // The height comes from TileMap.groundY, searched from one tile above the current cy.
        me.cy = TileMap.groundY(x, me.cy - TileMap.size);
    }

    /**
     * Acts on the nearest mob, NPC or ground item within range of (x, y); false when none is.
     */
    private static boolean actAt(int x, int y, int range) {
        // Takes the first match in list order, mobs before NPCs before items, not the closest one.
        // Each test is a square box: both distances must be below range.
        Char me = Char.getMyChar();
        for (int i = 0; i < vMob.size(); i++) {
            Mob mob = (Mob) vMob.elementAt(i);
            // Only mobs with hp above 0 and a nonzero status count. The mob is aimed at 12 pixels
            // above its y. A mob 40 pixels ahead of the fire probe is hit, since 40 < 60.
            if (mob.hp > 0 && mob.status != 0 && Res.abs(mob.x - x) < range && Res.abs(mob.y - 12 - y) < range) {
                me.mobFocus = mob;
                MyVector mobs = new MyVector();
                mobs.addElement(mob);
                // Attacks just this mob, with an empty list of characters.
                Service.gI().sendPlayerAttack(mobs, new MyVector(), 1);
                return true;
            }
        }
        for (int i = 0; i < vNpc.size(); i++) {
            Npc npc = (Npc) vNpc.elementAt(i);
            // The NPC is aimed at 20 pixels above its cy; a match focuses it and asks for its
            // menu.
            if (Res.abs(npc.cx - x) < range && Res.abs(npc.cy - 20 - y) < range) {
                me.npcFocus = npc;
                Service.gI().openMenu(npc.template.id);
                return true;
            }
        }
        for (int i = 0; i < vItemMap.size(); i++) {
            ItemMap item = (ItemMap) vItemMap.elementAt(i);
            // Items are matched on their own x and y with no offset, and a match sends a pick-up
            // request for that itemMapId.
            if (Res.abs(item.x - x) < range && Res.abs(item.y - y) < range) {
                me.itemFocus = item;
                Service.gI().pickItem(item.itemMapId);
                return true;
            }
        }
        return false;
    }

    /**
     * The autos of the add-on, by their place in the auto menu, each ready to run here.
     */
    static Auto newAuto(int index) {
        // Index 0 targets the template of the focused mob (-1 when none) on the current map and
        // zone. Cases 0, 3, 5, 6 and 7 return without reset(); the others are reset first. Index 9
        // and any index out of range give APKboss.
        Auto auto;
        switch (index) {
            case 0: {
                TanSat tanSat = new TanSat();
                Mob focus = Char.getMyChar().mobFocus;
                tanSat.setTarget(focus == null ? -1 : focus.templateId, TileMap.mapID, TileMap.zoneID);
                return tanSat;
            }
            case 1: auto = new TuDanh(); break;
            case 2: auto = new Auto10(); break;
            case 3: return new Auto20(Char.getMyChar().nClass.classId);
            case 4: auto = new TaskAdvancedAuto(); break;
            case 5: return new DanhHeo();
            case 6: return new DanTre();
            case 7: return new Hd9x();
            case 8: auto = new AutoTaThu(); break;
            default: auto = new APKboss(); break;
        }
        auto.reset();
        return auto;
    }

    /**
     * After my death: stay, go back to the village, or revive here.
     */
    public final void showRevive() {
        // Entries 1 to 3 of reviveOptionsArray map to codes 12020, 12021 and 12022. handleCommand
        // has no case for 12020, so that choice does nothing there.
        GameCanvas.menu.startAt(new MyVector());
        MyVector items = new MyVector();
        items.addElement(new Command(mResources.reviveOptionsArray[1], this, 12020, null));
        items.addElement(new Command(mResources.reviveOptionsArray[2], this, 12021, null));
        items.addElement(new Command(mResources.reviveOptionsArray[3], this, 12022, null));
        GameCanvas.menu.startAt(items);
    }

    /**
     * The chat screen's send: public and global tabs go to all, the party tab to the party, a
     * name's tab to that player.
     */
    public final void onSend(String text, String to) {
        // A tab of type 2 sends a private message to the name, type 1 sends to the party, and any
        // other type, or no matching tab, sends public chat.
        ChatTab tab = ChatManager.gI().findTab(to);
        if (tab != null && tab.tabType == 2) {
            Service.gI().chatPrivate(to, text);
        } else if (tab != null && tab.tabType == 1) {
            Service.gI().chatParty(text);
        } else {
            Service.gI().chat(text);
        }
    }

    public final void onClose() {
        // Hides the chat tail drawn by paintSoftKeys.
        chatEnabled = false;
    }

    public final void onKey(int keyCode) {
        // Keys reach the chat box only while the chat screen is visible.
        if (ChatScreen.getInstance().visible) {
            ChatScreen.getInstance().chatBox.handleKey(keyCode);
        }
    }

    /**
     * Handles the codes of commands whose listener is this screen. data carries the bag slot,
     * zone, tab index or settings row as an Integer, or a record name as a String. Entries whose
     * listener is GameCanvas.instance (88xxx, 8882) are not handled here.
     */
    public final void handleCommand(int action, Object data) {
        switch (action) {
            case 12002:
                // data is the chosen zone; -1 is passed as the second argument.
                Service.gI().requestChangeZone(((Integer) data).intValue(), -1);
                break;
            case 12010: {
                MyVector items = new MyVector();
                items.addElement(new Command(mResources.areaLabel, this, 12011, null));
                items.addElement(new Command(mResources.chatButton, this, 12050, null));
                items.addElement(new Command(mResources.upgradeCategory[1], this, 12060, null));
                items.addElement(new Command(mResources.friendMenuArray[1], this, 12051, null));
                items.addElement(new Command(mResources.friendMenuArray[2], this, 12052, null));
                items.addElement(new Command(mResources.friendMenuArray[3], this, 12053, null));
                items.addElement(new Command(mResources.friendMenuArray[5], this, 12054, null));
                items.addElement(new Command(mResources.friendMenuArray[6], this, 12055, null));
                items.addElement(new Command(mResources.friendMenuArray[7], this, 12030, null));
                // Revive is offered only while statusMe is 14.
                if (Char.getMyChar().statusMe == 14) {
                    items.addElement(new Command(mResources.reviveOptionsArray[0], this, 12012, null));
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12011:
                Service.gI().openUIZone();
                break;
            case 12050: {
                MyVector items = new MyVector();
                for (int i = 0; i < ChatManager.gI().tabs.size(); i++) {
                    // Each tab entry carries its tab index for 12001.
                    items.addElement(new Command(((ChatTab) ChatManager.gI().tabs.elementAt(i)).name, null, 12001, new Integer(i)));
                }
                items.addElement(new Command(mResources.playerActionArray[7], this, 12057, null));
                items.addElement(new Command(mResources.blockMessageLabel, null, 12006, null));
                GameCanvas.menu.startAt(items);
                chatMenuActive = true;
                break;
            }
            case 12001: {
                // Selects the tab and opens the chat screen with this screen as its listener, so
                // onSend and onClose come back here.
                ChatManager.gI().setTabIndex(((Integer) data).intValue());
                chatEnabled = true;
                ChatScreen chat = ChatScreen.getInstance();
                chat.listener = this;
                chat.show(ChatManager.gI().getCurrentTab().name);
                break;
            }
            case 12006: {
                ChatTab tab = ChatManager.gI().getCurrentTab();
                // Only a private tab (type 2) can be blocked; on other tabs this does nothing.
                if (tab.tabType == 2) {
                    ChatManager.gI().addBlockedName(tab.name);
                }
                break;
            }
            case 12057:
                GameCanvas.textDlg.show(mResources.nameLabel, new Command(mResources.okButton, this, 12058, null), 0);
                break;
            case 12058: {
                // An empty name does nothing. Otherwise an existing tab of that name is reused, or
                // a new one is created, and then 12001 is re-entered with that tab's index.
                String name = GameCanvas.textDlg.textField.getText().trim();
                GameCanvas.endDlg();
                if (!name.equals("")) {
                    ChatTab tab = ChatManager.gI().findTab(name);
                    ChatManager.gI().setCurrentTab(tab == null ? ChatManager.gI().createTab(name) : tab);
                    handleCommand(12001, new Integer(ChatManager.gI().tabs.indexOf(ChatManager.gI().getCurrentTab())));
                }
                break;
            }
            case 12051: {
                Service.gI().requestFriendList();
                break;
            }
            case 12052:
                Service.gI().requestEnemyList();
                break;
            case 12053: {
                MyVector items = new MyVector();
                items.addElement(new Command(mResources.inviteTeamLabel, this, 12056, null));
                items.addElement(new Command(mResources.leaveTeamButton, this, 12059, null));
                for (int i = 0; i < vParty.size(); i++) {
                    // Party members are listed with code 0, which reaches the default case.
                    items.addElement(new Command(((Party) vParty.elementAt(i)).name, this, 0, null));
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12056:
                GameCanvas.textDlg.show(mResources.nameLabel, new Command(mResources.okButton, this, 12069, null), 0);
                break;
            case 12069:
                // Sends the typed name, trimmed, as a party invite, then closes the dialog.
                Service.gI().addParty(GameCanvas.textDlg.textField.getText().trim());
                GameCanvas.endDlg();
                break;
            case 12059:
                Service.gI().outParty();
                break;
            case 12054:
                Service.gI().requestClan();
                break;
            case 12055: {
                MyVector items = new MyVector();
                items.addElement(new Command(mResources.passwordInputLabel, GameCanvas.instance, 88836, null));
                items.addElement(new Command(mResources.changePassButton, this, 12065, null));
                items.addElement(new Command(mResources.clanMenuItemsArray[7].trim(), this, 12066, null));
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12065:
                GameCanvas.twoFieldDlg.setChoices(mResources.passwordLabel, mResources.reinputLabel);
                GameCanvas.twoFieldDlg.show(mResources.changePassButton, new Command(mResources.okButton, GameCanvas.instance, 88838, null),
                        new Command(mResources.closeButton, GameCanvas.instance, 8882, null), 6, 6);
                break;
            case 12066:
                // Limits input to 6 characters before the dialog opens.
                GameCanvas.textDlg.textField.setLimit(6);
                GameCanvas.textDlg.show(mResources.passwordInputLabel, new Command(mResources.acceptButton, GameCanvas.instance, 88839, null), 1);
                break;
            case 12060: {
                MyVector items = new MyVector();
                Item[] bag = Char.getMyChar().arrItemBag;
                // One entry per filled bag slot, labelled with the name, "+n" when upgraded, and
                // the quantity, for example "Sword +3 x1". The slot index goes with the entry.
                for (int i = 0; i < bag.length; i++) {
                    if (bag[i] != null) {
                        items.addElement(new Command(bag[i].template.name + (bag[i].upgrade > 0 ? " +" + bag[i].upgrade : "") + " x" + bag[i].quantity, this, 12061, new Integer(i)));
                    }
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12061: {
                MyVector items = new MyVector();
                // Every action receives the same slot index.
                items.addElement(new Command(mResources.useButton, this, 12062, data));
                items.addElement(new Command(mResources.splitButton, this, 12063, data));
                items.addElement(new Command(mResources.sellButton, this, 12064, data));
                items.addElement(new Command(mResources.upgradeCategory[0], this, 12067, data));
                items.addElement(new Command(mResources.tradeCategory[0], this, 12072, data));
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12072:
                GameCanvas.textDlg.show(mResources.nameLabel, new Command(mResources.okButton, this, 12073, data), 0);
                break;
            case 12073: {
                String name = GameCanvas.textDlg.textField.getText().trim();
                GameCanvas.endDlg();
                Service.gI().inviteTrade(name);
                // The chosen slot's item is passed to the two-choice dialog, with 88814 for yes
                // and 8882 for no.
                Item[] offer = {Char.getMyChar().arrItemBag[((Integer) data).intValue()]};
                GameCanvas.showTwoChoiceDialog(mResources.tradeInviteMsg, 88814, offer, 8882, null);
                break;
            }
            case 12070:
                GameCanvas.textDlg.show(mResources.clanMenuItemsArray[3].trim(), new Command(mResources.okButton, GameCanvas.instance, 88833, null), 1);
                break;
            case 12071:
                GameCanvas.textDlg.show(mResources.friendNameLabel, new Command(mResources.okButton, GameCanvas.instance, 88832, null), 0);
                break;
            case 12062:
                Service.gI().useItem(((Integer) data).intValue());
                break;
            case 12063:
                // The slot index travels as a String here, not as an Integer.
                GameCanvas.textDlg.show(mResources.splitButton, new Command(mResources.okButton, GameCanvas.instance, 88835, data.toString()), 1);
                break;
            case 12064:
                GameCanvas.showDialogWithCommands(mResources.sellWarningMsg, new Command(mResources.yesButton, this, 12068, data),
                        new Command(mResources.noButton, GameCanvas.instance, 8882, null));
                break;
            case 12068: {
                int slot = ((Integer) data).intValue();
                // Clears the dialog, then sells the slot's whole stack at once.
                GameCanvas.activeDialog = null;
                Service.gI().sendItemCount(slot, Char.getMyChar().arrItemBag[slot].quantity);
                break;
            }
            case 12067:
                // The item is kept both in itemUpGrade and in slot 0 of upgradeItems, which
                // confirmUpgrade later sends.
                itemUpGrade = upgradeItems[0] = Char.getMyChar().arrItemBag[((Integer) data).intValue()];
                GameCanvas.showTwoChoiceDialog(mResources.upgradeLockWarning, 88815, null, 8882, null);
                break;
            case 12012:
                showRevive();
                break;
            case 12021:
                Service.gI().returnTownFromDead();
                break;
            case 12030: {
                MyVector items = new MyVector();
                // Builds each of the ten autos only to take its toString as a label; 12031 later
                // builds a new one from the index.
                for (int i = 0; i < 10; i++) {
                    items.addElement(new Command(newAuto(i).toString(), this, 12031, new Integer(i)));
                }
                items.addElement(new Command(mResources.standButton, this, 12032, null));
                items.addElement(new Command(mResources.configButton, this, 12033, null));
                items.addElement(new Command("DSPK", this, 12034, null));
                items.addElement(new Command(mResources.refreshButton, this, 12037, null));
                items.addElement(new Command(mResources.menuLabel + " x10", this, 12038, null));
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12031:
                Code.startAuto(newAuto(((Integer) data).intValue()));
                break;
            case 12032:
                Code.stopAll();
                break;
            case 12040:
                // Changes the row's setting, then falls into 12033 so the menu is rebuilt.
                Code.changeSetting(((Integer) data).intValue());
                // fall through: the list shows the new value
            case 12033: {
                MyVector items = new MyVector();
                for (int i = 0; i < Code.settingRows.length; i++) {
                    int row = Code.settingRows[i];
                    // Rows 0 and 1 show a percentage, for example "30%". Other rows show " [x]"
                    // when their value is 1, and " [ ]" otherwise.
                    String value = row <= 1 ? Code.setting(row) + "%" : Code.setting(row) == 1 ? " [x]" : " [ ]";
                    items.addElement(new Command(mResources.botFeatureArray[row] + value, this, 12040, new Integer(row)));
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12036:
                DSPK.removeRecord((String) data);
                // fall through: the list shows what is left
            case 12034: {
                MyVector items = new MyVector();
                items.addElement(new Command(mResources.addItemLabel, this, 12035, null));
                MyVector names = DSPK.listRecords();
                for (int i = 0; i < names.size(); i++) {
                    String name = (String) names.elementAt(i);
                    // The command keeps the text after the first ". ", so "3. Foo" gives "Foo".
                    // Without ". ", indexOf returns -1, and substring(1) drops only the first
                    // character.
                    items.addElement(new Command(mResources.deleteLabel + " " + name, this, 12036, name.substring(name.indexOf(". ") + 2)));
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            case 12035:
                GameCanvas.textDlg.show(mResources.nameLabel, new Command(mResources.okButton, this, 12039, null), 0);
                break;
            case 12039:
                DSPK.addRecord(GameCanvas.textDlg.textField.getText().trim());
                GameCanvas.endDlg();
                break;
            case 12037:
                // The refresh runs on its own thread, with Code.refreshLimit as its limit.
                new Thread(new ScreenRefreshThread(Code.refreshLimit)).start();
                break;
            case 12038:
                // MenuSender runs on its own thread, with the arguments 10, 0, 0.
                new Thread(new MenuSender(10, 0, 0)).start();
                break;
            case 12022:
                Service.gI().wakeUpFromDead();
                break;
            // Codes with no case here, such as 12020 and the party-member code 0, do nothing.
            default:
                break;
        }
    }
}
