package unnamed;

/**
 * A character on the map: my own (getMyChar) or another player; Npc builds on it. The statics
 * are the auto's settings and the helpers it calls on my character.
 */
public class Char {
    private static Char myChar;
    public static Clan clan;
    /**
     * Small y offsets that the paint cycles through.
     */
    public static byte[] paintBytes = {0, 0, 1, 1, 0, 0, -1, -1};
    /**
     * Per appearance, per part (head, body, leg, weapon): the part index, x and y offsets.
     */
    public static int[][][] partLayout = {{{0, -6, 36}, {1, -6, 24}, {2, -6, 12}, {3, 6, 24}}};

    public static boolean DanhTheoNhom;
    public static boolean DanhQuaiThuong = true;
    public static boolean DanhTA = true;
    public static boolean DanhTL = true;
    public static boolean ChuyenMapHetBos;
    public static boolean DungChieuHT;
    public static boolean DungDQAT;
    public static boolean DungPhanThan;
    public static boolean DungKhiemMana;
    public static boolean ReMap;
    public static boolean NePk;
    public static boolean SanTATL;
    public static boolean LuyenDa;
    /**
     * Percent thresholds; Code.changeSetting keeps them in 10..90, but values loaded from RMS are
     * taken as saved.
     */
    public static int aHpValue = 50;
    public static int aMpValue = 30;

    public int charID;
    public String cName = "";
    public int cx;
    public int cy;
    public int cHP;
    public int cMaxHP;
    public int cMP;
    public int cMaxMP;
    public int statusMe;
    public int cTypePk;
    public int cPk;
    public int killCharId = -1;
    public int testCharId = -1;
    /**
     * 1 or -1: Move sets -1 when moving to a smaller x, and drawChar mirrors the parts for
     * anything but 1.
     */
    public int direction = 1;
    public int bodyHeight = 40;
    public int clevel;
    public int yen;
    public int xu;
    public int cgender;
    public int ctaskId;
    /**
     * drawChar indexes partLayout by this, and partLayout holds only appearance 0, so this must
     * stay 0 while parts is set.
     */
    public int appearance;
    /**
     * Head, body, leg and weapon part ids (indexes into GameScr.skillInfos); null until the server
     * sends them.
     */
    public int[] parts;
    public long cEXP;
    public boolean isHuman = true;
    public NClass nClass = new NClass();
    public Task taskMaint;
    public MyVector vSkillFight = new MyVector();
    public MyVector vEff = new MyVector();
    /**
     * Fixed sizes; countFreeSlots and the item lookups scan every slot and skip null ones.
     */
    public Item[] arrItemBag = new Item[30];
    public Item[] arrItemBody = new Item[16];
    public Mob mobFocus;
    public Char charFocus;
    public Char linkedChar;
    public Char cloneChar;
    public ItemMap itemFocus;
    public Npc npcFocus;
    public Skill myskill;
    public ChatPopup chatPopup;
    public EffectPaint[] effPaints;
    public EffectCharPaint currentEffect;
    public int effectFrame;
    public SkillPaint skillPaint;

    public static Char getMyChar() {
        if (myChar == null) {
            // Created on first use; after clearMyChar the next call makes a fresh Char, so
            // references kept from before no longer point at my character.
            myChar = new Char();
        }
        return myChar;
    }

    public static void clearMyChar() {
        myChar = null;
    }

    /**
     * The class's default head: the part tables start with one head per class.
     */
    public static CharImageSet getDefaultHead(byte classId) {
        return GameScr.skillInfos[classId];
    }

    /**
     * The first item in my bag with this template id, or null.
     */
    public static Item CheckSL(int templateId) {
        int index = findItemIndex(templateId);
        return index < 0 ? null : getMyChar().arrItemBag[index];
    }

    /**
     * Walks my character to (x, y) and tells the server.
     */
    public static void Move(int x, int y) {
        Char me = getMyChar();
        // Compared before cx changes; a move to the same x faces right (1) even if it faced left.
        me.direction = x < me.cx ? -1 : 1;
        me.cx = x;
        me.cy = y;
        Service.gI().charMove(x, y);
    }

    public static boolean hasItem(int templateId) {
        return findItemIndex(templateId) >= 0;
    }

    /**
     * The bag index of the first item with this template id, or -1.
     */
    public static int findItemIndex(int templateId) {
        Item[] bag = getMyChar().arrItemBag;
        for (int i = 0; i < bag.length; i++) {
            // The lowest index wins when several stacks share the template.
            if (bag[i] != null && bag[i].template.id == templateId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Jumps my character to (x, y), where the mob an auto goes for stands; true once there.
     */
    public static boolean jumpTo(int x, int y) {
        Move(x, y);
        return true;
    }

    /**
     * The number of free bag slots.
     */
    public static int countFreeSlots() {
        int free = 0;
        Item[] bag = getMyChar().arrItemBag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] == null) {
                free++;
            }
        }
        return free;
    }

    /**
     * How many items of this template id my bag holds.
     */
    public static int countItem(short templateId) {
        int count = 0;
        Item[] bag = getMyChar().arrItemBag;
        for (int i = 0; i < bag.length; i++) {
            if (bag[i] != null && bag[i].template.id == templateId) {
                // Counts quantity, not slots: stacks of 5 and 3 give 8.
                count += bag[i].quantity;
            }
        }
        return count;
    }

    /**
     * The sum of the upgrade levels of the clothes I wear.
     */
    public static int getClothesDefense() {
        int defense = 0;
        Item[] body = getMyChar().arrItemBody;
        for (int i = 0; i < body.length; i++) {
            if (body[i] != null && body[i].isClothe()) {
                // Adds upgrade levels, so a +3 and a +5 piece give 8; items that are not clothes
                // add nothing.
                defense += body[i].upgrade;
            }
        }
        return defense;
    }

    /**
     * Uses the first bag item of this item type (16 HP, 17 MP potions).
     */
    public final void useItemOfType(int type) {
        for (int i = 0; i < this.arrItemBag.length; i++) {
            // The lowest slot of that type is used; with none, nothing is sent.
            if (this.arrItemBag[i] != null && this.arrItemBag[i].template.type == type) {
                Service.gI().useItem(i);
                return;
            }
        }
    }

    public final void takeDamage(int damage, int effectId, boolean fromSkill, int effectType) {
        this.cHP -= damage;
        if (this.cHP < 0) {
            this.cHP = 0;
        }
    }

    /**
     * The skill the auto just used; frame is where its paint starts.
     */
    public final void setAutoSkillPaint(SkillPaint paint, int frame) {
        this.skillPaint = paint;
    }

    public final int getdxSkill() {
        // Falls back to 20 when no skill is selected; getdySkill does the same.
        return this.myskill == null ? 20 : this.myskill.ngang;
    }

    public final int getdySkill() {
        return this.myskill == null ? 20 : this.myskill.cao;
    }

    public final int getClassColor() {
        int[] colors = {0xFFFFFF, 0xFF4000, 0x00C0FF, 0x40FF40, 0xFFFF00, 0xC040FF, 0xFF80C0};
        // classId wraps over 7 colours: 8 gives index 1, 0xFF4000. It must not be negative.
        return colors[this.nClass.classId % colors.length];
    }

    public final boolean isInScreen() {
        // 50 units of margin left, right and above, and 100 below the screen.
        return this.cx >= GameScr.cmx - 50 && this.cx <= GameScr.cmx + GameScr.screenWidth + 50
                && this.cy >= GameScr.cmy - 50 && this.cy <= GameScr.cmy + GameScr.screenHeight + 100;
    }

    /**
     * A plain character has nothing to advance; Npc adds its quest mark.
     */
    public void update() {
    }

    /**
     * The figure from its head, body, leg and weapon parts, facing its direction, as character
     * select draws it (the weapon first, so the rest paints over it), with the name above. Without
     * parts it is a plain box in the class colour, grey when dead.
     */
    public void drawChar(mGraphics g) {
        if (!isInScreen()) {
            return;
        }
        if (this.parts == null) {
            g.setColor(this.statusMe == 14 || this.statusMe == 5 ? 0x808080 : getClassColor());
            g.fillRect(this.cx - 8, this.cy - this.bodyHeight, 16, this.bodyHeight);
            g.setColor(0);
            g.drawRect(this.cx - 8, this.cy - this.bodyHeight, 16, this.bodyHeight);
        } else {
            int[] order = {3, 0, 1, 2};
            for (int i = 0; i < order.length; i++) {
                int[] layout = partLayout[this.appearance][order[i]];
                // Each part's id picks the set in skillInfos, and layout[0] the piece within it.
                EffectInfoPaint part = GameScr.skillInfos[this.parts[order[i]]].parts[layout[0]];
                if (this.direction == 1) {
                    SpriteDrawer.draw(g, part.idImg, this.cx + layout[1] + part.dx, this.cy - layout[2] + part.dy, 0, 0);
                } else {
                    SpriteDrawer.draw(g, part.idImg, this.cx - layout[1] - part.dx, this.cy - layout[2] + part.dy, 2, 24);
                }
            }
        }
        // Placed above the body's top by the font height plus 2.
        mFont.nameFont.drawString(g, this.cName, this.cx, this.cy - this.bodyHeight - mFont.metrics.height - 2, 2, mFont.nameColor);
    }
}
