package unnamed;

import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * The only message handler: it applies what the server sends. The ids below are the messages the
 * server sends; the stand-in server in stubs/ reads them from here.
 */
public final class Controller implements IMessageHandler {
    /** byte length, then the key bytes; sent plain, first on every connection. */
    public static final byte KEY = -27;
    /** UTF text: a server message or a refusal, shown in a dialog. */
    public static final byte DIALOG = -26;
    /** three slots, each: boolean filled; then UTF name, byte class, short head, body, leg,
     * weapon, short level, UTF description. */
    public static final byte CHAR_LIST = -25;
    /** short count; each: byte part count, then per part short image id, byte dx, byte dy. */
    public static final byte PART_TABLE = -24;
    /** UTF account, UTF password: the guest account made for a new play. */
    public static final byte GUEST_ACCOUNT = -23;
    /** Templates. Items: short count; each short id, short type, UTF name. NPCs: byte table size,
     * byte count; each byte id, UTF name, short part sets A, B, C. Mobs: short table size, short
     * count; each short id, UTF name, int hp, byte move type, short move range, byte move speed.
     * Skills: byte count; each UTF name, byte type. */
    public static final byte TEMPLATES = -22;
    /** My character: int id, UTF name, byte class, short level, int hp, max hp, mp, max mp, yen,
     * xu, long exp, byte task; bag: byte size, then per slot short template (-1 empty), short
     * quantity; skills: byte count, then per skill byte template, short level, int cooldown,
     * short range across and up; short head, body, leg and weapon part ids. */
    public static final byte MY_CHAR = -21;
    /** The map: short id, byte zone, UTF name, byte width, byte height, the tiles row by row, short
     * my x, my y; NPCs: byte count, each short x, y, byte template; mobs: byte count, each byte
     * id, short template, int hp, max hp, short x, y, byte boss level, boolean boss; ground items:
     * byte count, each short id, short template, short x, y; players: byte count, each int id, UTF
     * name, byte class, short x, y, int hp, max hp, short head, body, leg, weapon part ids. */
    public static final byte MAP = -20;
    /** int id, UTF name, byte class, short x, y, int hp, max hp, short head, body, leg, weapon
     * part ids: a player comes or moves. */
    public static final byte PLAYER = -19;
    /** int id: a player leaves the zone. */
    public static final byte PLAYER_LEAVE = -18;
    /** byte mob id, int hp, int damage, int attacker id. hp 0 is a death. */
    public static final byte MOB_HP = -17;
    /** byte mob id, int char id, int damage, int hp left: a mob hits a character. */
    public static final byte MOB_HIT = -16;
    /** byte mob id, int hp, short x, y, byte boss level: a mob comes back. */
    public static final byte MOB_RESPAWN = -15;
    /** short id, short template, short x, y: an item falls on the ground. */
    public static final byte ITEM_DROP = -14;
    /** short id, int char id: an item is picked up. */
    public static final byte ITEM_PICKED = -13;
    /** byte slot, short template (-1 empty), short quantity, byte upgrade: a bag slot changes. */
    public static final byte BAG_SLOT = -12;
    /** int hp, max hp, mp, max mp, yen, xu, long exp, short level, byte status: my stats change. */
    public static final byte MY_STATS = -11;
    /** byte count, then the players in each zone. */
    public static final byte ZONES = -10;
    /** short NPC template, byte count, then the captions of its menu. */
    public static final byte NPC_MENU = -9;
    /** short NPC template, UTF text: the NPC's answer, shown as its speech bubble. */
    public static final byte NPC_SAY = -8;
    /** short mob template, byte frame count, per frame short length and PNG bytes; byte count and
     * the idle frame sequence; byte count, then per attack kind byte count and frames; short
     * length and a boss's parts of the first frame, in the loaded effects' format. */
    public static final byte MOB_IMAGES = -7;
    /** byte kind, then: 0 a loaded effect (short id, short x, y, byte loops, short seconds, byte
     * facing); 1 a skill effect on a mob (byte mob id, short effect id); 2 a hit (short x, y); 3 a
     * projectile from a mob at me (byte mob id, short damage); 4 snow (byte mode, byte count); 5 a
     * character effect on me (short id, byte loops). */
    public static final byte EFFECT = -6;
    /** byte type (1 frames, 0 image), short effect id, short length, data: a loaded effect. */
    public static final byte EFFECT_DATA = -5;
    /** short effect id, short length, data in the /effdata format: a skill effect's frames. */
    public static final byte SKILL_EFFECT = -4;
    /** short effect id, short length, PNG bytes: a skill effect's image. */
    public static final byte SKILL_SPRITE = -3;
    /** byte channel (0 public, 1 private, 2 party, 3 clan), UTF peer (the other side of a private
     * chat), UTF sender, UTF text. */
    public static final byte CHAT = -2;
    /** byte kind, int action (a GameCanvas.handleCommand case), then: 0 a yes/no question (int
     * data, UTF text); 1 a text box (byte input type, UTF label); 2 two fields (UTF text, UTF
     * first label, UTF second label). */
    public static final byte ASK = -1;
    /** byte list (0 party, 1 friends, 2 enemies), byte count; each int id, byte class, UTF name. */
    public static final byte LIST = 0;
    /** UTF text: an info message that scrolls by. */
    public static final byte INFO = 1;
    /** UTF name, UTF leader, int budget, short members, UTF log lines "name,type,text,value". */
    public static final byte CLAN = 2;
    /** byte task id, byte step, byte NPC template to see, short the map it stands on, UTF
     * description, byte count and the step names: my current task. */
    public static final byte TASK = 3;
    /** int id, then a player as PLAYER sends it: the character that follows me. */
    public static final byte FOLLOWER = 4;
    /** byte map count; each short map id, byte exit count, then per exit short x of its edge and
     * short the map it leads to: the links of the world, sent once after login. */
    public static final byte MAP_LINKS = 5;

    private static Controller instance;

    /**
     * One shared handler, created on first use.
     */
    public static Controller gI() {
        if (instance == null) {
            instance = new Controller();
        }
        return instance;
    }

    /**
     * Null or undecodable data gives null.
     */
    public static Image decodeImage(byte[] data) {
        try {
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }

    public void onMessage(Message message) {
        // Any read or handling error is printed and the message is abandoned, so a bad message
        // never escapes this method.
        try {
            DataInputStream in = message.reader();
            switch (message.id) {
                case KEY: {
                    // The length byte is signed, so a key is limited to 0..127 bytes. A larger
                    // length reads negative and the array creation throws.
                    byte[] key = new byte[in.readByte()];
                    in.readFully(key);
                    // The key is stored before the flag is raised, so anything that sees encrypted
                    // already finds the key.
                    Session_ME.gI().cryptKey = key;
                    Session_ME.gI().encrypted = true;
                    break;
                }
                case DIALOG:
                    GameCanvas.isLoading = false;
                    GameCanvas.showDialog(in.readUTF());
                    Session_ME.doResetToLoginScr();
                    break;
                case PART_TABLE: {
                    CharImageSet[] sets = new CharImageSet[in.readShort()];
                    for (int i = 0; i < sets.length; i++) {
                        sets[i] = new CharImageSet();
                        sets[i].parts = readParts(in);
                    }
                    GameScr.skillInfos = sets;
                    break;
                }
                case GUEST_ACCOUNT:
                    SelectServerScr.account = in.readUTF();
                    SelectServerScr.password = in.readUTF();
                    RMS.saveString("acc", SelectServerScr.account);
                    RMS.saveString("pass", SelectServerScr.password);
                    break;
                case CHAR_LIST: {
                    SelectCharScr scr = SelectCharScr.getInstance();
                    // All three slots are reset each time. An empty slot keeps a null name and
                    // zero ids and level.
                    scr.names = new String[3];
                    scr.classIds = new byte[3];
                    scr.headIds = new int[3];
                    scr.bodyIds = new int[3];
                    scr.legIds = new int[3];
                    scr.weaponIds = new int[3];
                    scr.levels = new int[3];
                    scr.descriptions = new String[3];
                    for (int i = 0; i < 3; i++) {
                        if (in.readBoolean()) {
                            scr.names[i] = in.readUTF();
                            scr.classIds[i] = in.readByte();
                            scr.headIds[i] = in.readShort();
                            scr.bodyIds[i] = in.readShort();
                            scr.legIds[i] = in.readShort();
                            scr.weaponIds[i] = in.readShort();
                            scr.levels[i] = in.readShort();
                            scr.descriptions[i] = in.readUTF();
                        }
                    }
                    GameCanvas.activeDialog = null;
                    scr.switchToMe();
                    Session_ME.doResetToLoginScr();
                    break;
                }
                default:
                    onWorldMessage(message.id, in);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * byte count, then per part short image id, byte dx, byte dy.
     */
    private static EffectInfoPaint[] readParts(DataInputStream in) throws java.io.IOException {
        EffectInfoPaint[] parts = new EffectInfoPaint[in.readByte()];
        for (int i = 0; i < parts.length; i++) {
            EffectInfoPaint part = parts[i] = new EffectInfoPaint();
            part.idImg = in.readShort();
            part.dx = in.readByte();
            part.dy = in.readByte();
        }
        return parts;
    }

    /**
     * The facing is taken from the old x before it is overwritten: moving from 100 to 80 gives -1,
     * and staying at 100 gives 1.
     */
    private static Char readPlayer(DataInputStream in, Char c) throws java.io.IOException {
        c.cName = in.readUTF();
        c.nClass.classId = in.readByte();
        short x = in.readShort();
        c.direction = x < c.cx ? -1 : 1;
        c.cx = x;
        c.cy = in.readShort();
        c.cHP = in.readInt();
        c.cMaxHP = in.readInt();
        c.parts = readPartIds(in);
        return c;
    }

    /**
     * short head, body, leg and weapon part ids.
     */
    private static int[] readPartIds(DataInputStream in) throws java.io.IOException {
        return new int[] {in.readShort(), in.readShort(), in.readShort(), in.readShort()};
    }

    /**
     * A negative template empties the slot. The slot index is kept in playerId, which BAG_SLOT
     * compares against itemUpGrade.playerId.
     */
    private static void setBagSlot(int slot, int templateId, int quantity) {
        Item item = null;
        if (templateId >= 0) {
            item = new Item();
            item.playerId = slot;
            item.template = templates[templateId];
            item.quantity = quantity;
        }
        Char.getMyChar().arrItemBag[slot] = item;
    }

    /**
     * Empty until TEMPLATES arrives. Any template lookup before then throws, and onMessage's catch
     * drops that message.
     */
    private static ItemTemplate[] templates = new ItemTemplate[0];

    private void onWorldMessage(byte id, DataInputStream in) throws java.io.IOException {
        Char me = Char.getMyChar();
        switch (id) {
            case TEMPLATES: {
                // Templates are stored by their position in the message, not by their id field.
                // Later item template numbers index this array directly, so TEMPLATES must arrive
                // before any bag, drop or map item.
                templates = new ItemTemplate[in.readShort()];
                for (int i = 0; i < templates.length; i++) {
                    ItemTemplate t = templates[i] = new ItemTemplate();
                    t.id = in.readShort();
                    t.type = in.readShort();
                    t.name = in.readUTF();
                }
                // The NPC table size and the entry count are separate bytes. Entries are placed at
                // their own id, so ids never sent stay null, and every id must be below the size.
                Npc.arrNpcTemplate = new NpcTemplate[in.readByte()];
                for (int i = in.readByte(); i > 0; i--) {
                    int npcId = in.readByte();
                    NpcTemplate t = Npc.arrNpcTemplate[npcId] = new NpcTemplate();
                    t.id = npcId;
                    t.name = in.readUTF();
                    t.partSetA = in.readShort();
                    t.partSetB = in.readShort();
                    t.partSetC = in.readShort();
                }
                // Mob templates follow the same rule with shorts: placed by id in a table of the
                // sent size, with gaps left null.
                Mob.template = new MobTemplate[in.readShort()];
                for (int i = in.readShort(); i > 0; i--) {
                    short mobId = in.readShort();
                    MobTemplate t = Mob.template[mobId] = new MobTemplate();
                    t.id = mobId;
                    t.name = in.readUTF();
                    t.hp = in.readInt();
                    t.moveType = in.readByte();
                    t.moveRange = in.readShort();
                    t.moveSpeed = in.readByte();
                }
                GameScr.charEffectPaints = new EffectCharPaint[in.readByte()];
                for (int i = 0; i < GameScr.charEffectPaints.length; i++) {
                    EffectCharPaint paint = GameScr.charEffectPaints[i] = new EffectCharPaint();
                    paint.paintId = i;
                    paint.infos = readParts(in);
                }
                // Skill ids are positions, and skillPaints is kept the same length with the same
                // ids, so both arrays index alike.
                skillTemplates = new SkillTemplate[in.readByte()];
                GameScr.skillPaints = new SkillPaint[skillTemplates.length];
                for (int i = 0; i < skillTemplates.length; i++) {
                    GameScr.skillPaints[i] = new SkillPaint();
                    GameScr.skillPaints[i].id = i;
                    SkillTemplate t = skillTemplates[i] = new SkillTemplate();
                    t.id = (byte) i;
                    t.name = in.readUTF();
                    t.skillType = in.readByte();
                }
                break;
            }
            case MY_CHAR: {
                me.charID = in.readInt();
                me.cName = in.readUTF();
                me.nClass.classId = in.readByte();
                me.clevel = in.readShort();
                me.cHP = in.readInt();
                me.cMaxHP = in.readInt();
                me.cMP = in.readInt();
                me.cMaxMP = in.readInt();
                me.yen = in.readInt();
                me.xu = in.readInt();
                me.cEXP = in.readLong();
                me.ctaskId = in.readByte();
                me.arrItemBag = new Item[in.readByte()];
                for (int i = 0; i < me.arrItemBag.length; i++) {
                    setBagSlot(i, in.readShort(), in.readShort());
                }
                me.vSkillFight.removeAllElements();
                int count = in.readByte();
                for (int i = 0; i < count; i++) {
                    Skill skill = new Skill();
                    skill.template = skillTemplates[in.readByte()];
                    skill.level = in.readShort();
                    skill.cooldown = in.readInt();
                    skill.ngang = in.readShort();
                    skill.cao = in.readShort();
                    me.vSkillFight.addElement(skill);
                }
                // The first skill sent becomes the selected one; no skills leaves none selected.
                me.myskill = count > 0 ? (Skill) me.vSkillFight.elementAt(0) : null;
                me.parts = readPartIds(in);
                break;
            }
            case MAP: {
                TileMap.mapID = in.readShort();
                TileMap.zoneID = in.readByte();
                TileMap.mapName = in.readUTF();
                // Width and height are signed bytes, so a map is at most 127 tiles each way.
                int w = in.readByte(), h = in.readByte();
                int[] tiles = new int[w * h];
                for (int i = 0; i < tiles.length; i++) {
                    tiles[i] = in.readByte();
                }
                TileMap.loadMap(w, h, tiles);
                GameScr.mapBottomRow = h;
                GameScr.mapLeftCol = 0;
                GameScr.mapRightCol = w;
                me.cx = in.readShort();
                me.cy = in.readShort();
                // The focused objects belong to the old map and are dropped before its lists are
                // cleared.
                me.mobFocus = null;
                me.npcFocus = null;
                me.itemFocus = null;
                // The lists are cleared before the new NPCs, mobs, items and players are added, so
                // they hold only this map's objects.
                GameScr.clearGameScr();
                GameScr.resetAllvector();
                AutoEffect.purgeStaleData();
                AutoEffect.purgeStaleAnimations();
                for (int i = in.readByte(); i > 0; i--) {
                    GameScr.vNpc.addElement(new Npc(0, in.readShort(), in.readShort(), in.readByte()));
                }
                for (int i = in.readByte(); i > 0; i--) {
                    byte mobId = in.readByte();
                    short template = in.readShort();
                    int hp = in.readInt(), maxHp = in.readInt();
                    // The status is derived from hp, not sent: a mob arriving with hp 0 starts as
                    // dead.
                    GameScr.vMob.addElement(new Mob(mobId, false, false, false, false, false, template, 0, hp, mobId, maxHp,
                            in.readShort(), in.readShort(), (byte) (hp > 0 ? 2 : 0), in.readByte(), in.readBoolean(), false));
                }
                for (int i = in.readByte(); i > 0; i--) {
                    readItem(in);
                }
                // Players go into vMobAttack, the same list PLAYER, PLAYER_LEAVE and CHAT search
                // by id or name.
                for (int i = in.readByte(); i > 0; i--) {
                    Char c = new Char();
                    c.charID = in.readInt();
                    GameScr.vMobAttack.addElement(readPlayer(in, c));
                }
                // The server put me here: the next move is told from this place.
                Service.gI().charMove(me.cx, me.cy);
                GameCanvas.activeDialog = null;
                GameScr.gI().switchToMe();
                TileMap.HuyLockMap();
                AutoWait.resumeMapData();
                break;
            }
            case PLAYER: {
                int charId = in.readInt();
                // A known id is updated in place, so repeated PLAYER messages move a character
                // rather than add copies.
                Char c = GameScr.getCharById(charId);
                if (c == null) {
                    c = new Char();
                    c.charID = charId;
                    GameScr.vMobAttack.addElement(c);
                }
                readPlayer(in, c);
                break;
            }
            case PLAYER_LEAVE: {
                Char c = GameScr.getCharById(in.readInt());
                if (c != null) {
                    GameScr.vMobAttack.removeElement(c);
                }
                break;
            }
            case MOB_HP: {
                // The fields are read even when the mob is not on this map, so every field of the
                // message is consumed either way.
                Mob mob = Mob.findById(in.readByte());
                int hp = in.readInt();
                int damage = in.readInt();
                // Only my own id is recorded as the attacker; any other attacker is stored as
                // null.
                Char attacker = in.readInt() == me.charID ? me : null;
                if (mob != null) {
                    mob.hp = hp;
                    mob.attacker = attacker;
                    if (hp <= 0) {
                        mob.startDying();
                        // hp is pinned to 0 after dying starts, so a negative value from the
                        // server is not kept.
                        mob.hp = 0;
                    }
                    // The info line is the template name and the damage, for example "Name -25".
                    InfoMe.addInfo(mob.getImgInfo().name + " -" + damage);
                }
                break;
            }
            case MOB_HIT: {
                Mob mob = Mob.findById(in.readByte());
                int charId = in.readInt();
                int damage = in.readInt();
                int hp = in.readInt();
                Char c = charId == me.charID ? me : GameScr.getCharById(charId);
                if (c != null) {
                    c.cHP = hp;
                    if (hp <= 0) {
                        c.statusMe = 14;
                    }
                    // Only a living mob turns on the character, with its damage range zeroed
                    // first.
                    if (mob != null && mob.hp > 0) {
                        mob.damageMin = mob.damageMax = 0;
                        mob.engage(c);
                    }
                    if (c == me) {
                        InfoMe.addInfo(me.cName + " -" + damage);
                        if (hp <= 0) {
                            GameScr.gI().showRevive();
                        }
                    }
                }
                break;
            }
            case MOB_RESPAWN: {
                Mob mob = Mob.findById(in.readByte());
                if (mob != null) {
                    // The respawn point becomes the mob's new home position, and hp starts full.
                    mob.hp = mob.maxHp = in.readInt();
                    mob.x = mob.xFirst = in.readShort();
                    mob.y = mob.yFirst = in.readShort();
                    mob.levelBoss = in.readByte();
                    mob.status = 2;
                }
                break;
            }
            case ITEM_DROP:
                readItem(in);
                break;
            case ITEM_PICKED: {
                short itemId = in.readShort();
                // The picker's id is read and dropped.
                in.readInt();
                // The walk runs backward so removing an element does not skip the next one. Every
                // entry with this id is removed.
                for (int i = GameScr.vItemMap.size() - 1; i >= 0; i--) {
                    ItemMap item = (ItemMap) GameScr.vItemMap.elementAt(i);
                    if (item.itemMapId == itemId) {
                        item.status = 2;
                        GameScr.vItemMap.removeElementAt(i);
                    }
                }
                AutoWait.resumeBriefly();
                break;
            }
            case BAG_SLOT: {
                int slot = in.readByte();
                setBagSlot(slot, in.readShort(), in.readShort());
                if (me.arrItemBag[slot] != null) {
                    me.arrItemBag[slot].upgrade = in.readByte();
                }
                // An item being upgraded follows whatever now fills its slot, and the first
                // upgrade input is cleared.
                if (GameScr.itemUpGrade != null && GameScr.itemUpGrade.playerId == slot) {
                    GameScr.itemUpGrade = me.arrItemBag[slot];
                    GameScr.upgradeItems[0] = null;
                }
                AutoWait.resumeBagUpdated();
                break;
            }
            case MY_STATS:
                me.cHP = in.readInt();
                me.cMaxHP = in.readInt();
                me.cMP = in.readInt();
                me.cMaxMP = in.readInt();
                me.yen = in.readInt();
                me.xu = in.readInt();
                me.cEXP = in.readLong();
                me.clevel = in.readShort();
                me.statusMe = in.readByte();
                break;
            case ZONES: {
                int[] zones = new int[in.readByte()];
                MyVector items = new MyVector();
                for (int i = 0; i < zones.length; i++) {
                    zones[i] = in.readByte();
                    // Each entry reads label, zone index and player count, for example "<label> 2
                    // (7)" for zone 2 with 7 players.
                    items.addElement(new Command(mResources.areaLabel + " " + i + " (" + zones[i] + ")", GameScr.gI(), 12002, new Integer(i)));
                }
                GameScr.gI().zones = zones;
                // Under auto the menu is not shown, but the zones are still stored and the wait is
                // still resumed.
                if (Code.auto == null) {
                    GameCanvas.menu.startAt(items);
                }
                AutoWait.resumeMapData();
                break;
            }
            case NPC_MENU: {
                // The NPC template is read and dropped; the captions keep the order the server
                // sent.
                in.readShort();
                MyVector items = new MyVector();
                for (int i = in.readByte(); i > 0; i--) {
                    items.addElement(new Command(in.readUTF(), GameCanvas.instance, 88817, null));
                }
                if (Code.auto == null) {
                    GameCanvas.menu.startAt(items);
                }
                break;
            }
            case NPC_SAY: {
                Npc npc = GameScr.FindNpc(in.readShort());
                String text = in.readUTF();
                // An NPC not on this map still gets its text, as a dialog.
                if (npc != null) {
                    ChatPopup.addChatPopupMultiLine(text, npc);
                } else {
                    GameCanvas.showDialog(text);
                }
                AutoWait.resumeNpcReplied();
                break;
            }
            case MOB_IMAGES: {
                // The mob template must already exist from TEMPLATES. A frame that fails to decode
                // stays null.
                MobTemplate t = Mob.template[in.readShort()];
                Image[] frames = new Image[in.readByte()];
                for (int i = 0; i < frames.length; i++) {
                    byte[] png = new byte[in.readShort()];
                    in.readFully(png);
                    frames[i] = decodeImage(png);
                }
                byte[] sequence = new byte[in.readByte()];
                in.readFully(sequence);
                byte[][] attacks = new byte[in.readByte()][];
                for (int i = 0; i < attacks.length; i++) {
                    attacks[i] = new byte[in.readByte()];
                    in.readFully(attacks[i]);
                }
                byte[] parts = new byte[in.readShort()];
                in.readFully(parts);
                // A zero length leaves the template's part definitions and bounds as they were.
                if (parts.length > 0) {
                    EffectAnimation animation = AutoEffect.parseAnimation(parts);
                    t.partDefs = animation.partDefs;
                    t.bounds = animation.bounds;
                }
                // The sequences and frames are assigned only after everything is read, so a read
                // error leaves the template unchanged.
                t.frameSeq = sequence;
                t.attackSeqs = attacks;
                t.frames = frames;
                break;
            }
            case EFFECT: {
                int kind = in.readByte();
                // Any kind other than 0 to 4 is handled as 5.
                if (kind == 0) {
                    AutoEffect.spawn(in.readShort(), in.readShort(), in.readShort(), in.readByte(), in.readShort(), in.readByte());
                } else if (kind == 1) {
                    Mob mob = Mob.findById(in.readByte());
                    short effectId = in.readShort();
                    if (mob != null) {
                        mob.effects.addElement(new SkillEffect(effectId, 0L, 0));
                    }
                } else if (kind == 2) {
                    GameScr.effects.addElement(new HitEffect(in.readShort(), in.readShort()));
                } else if (kind == 3) {
                    Mob mob = Mob.findById(in.readByte());
                    short damage = in.readShort();
                    if (mob != null) {
                        // The projectile starts 10 pixels above the mob's position.
                        HomingBullet.spawn(mob.x, mob.y - 10, false, damage, 0, 0, 0, me);
                    }
                } else if (kind == 4) {
                    EffectManager.effects.addElement(new SnowAnimalEffect(in.readByte(), in.readByte()));
                } else {
                    CharEffect.addEffectOnChar(in.readShort(), me, in.readByte());
                }
                break;
            }
            case EFFECT_DATA: {
                byte type = in.readByte();
                short effectId = in.readShort();
                byte[] data = new byte[in.readShort()];
                in.readFully(data);
                // Any type other than 1 is cached as image data, keyed by the id cut to a byte:
                // 130 is cached as -126.
                if (type == 1) {
                    AutoEffect.cacheAnimation(effectId, data);
                } else {
                    AutoEffect.cacheData((byte) effectId, data);
                }
                break;
            }
            case SKILL_EFFECT: {
                short effectId = in.readShort();
                byte[] data = new byte[in.readShort()];
                in.readFully(data);
                SkillEffect parsed = new SkillEffect();
                parsed.parseData(data);
                EffectState state = new EffectState();
                state.frameGroups = parsed.groups;
                state.parts = parsed.frames;
                state.currentFrame = parsed.frameWidth;
                state.sequenceIndex = parsed.maxExtent;
                state.frameSequence = parsed.sequence;
                state.rawData = parsed.offsets;
                state.partFrameMaps = parsed.frameData;
                state.loaded = true;
                // The cache key is the id in decimal, for example "37". SKILL_SPRITE keys its
                // sprites the same way.
                EffCache.cache.put(effectId + "", state);
                break;
            }
            case SKILL_SPRITE: {
                short effectId = in.readShort();
                byte[] png = new byte[in.readShort()];
                in.readFully(png);
                SpriteData sprite = new SpriteData();
                sprite.image = decodeImage(png);
                EffCache.sprites.put(effectId + "", sprite);
                break;
            }
            case CHAT: {
                int channel = in.readByte();
                String peer = in.readUTF(), from = in.readUTF(), text = in.readUTF();
                // A blocked sender's message is dropped before it reaches any tab.
                if (ChatManager.gI().isBlockedName(from)) {
                    break;
                }
                // The channel indexes this array, so private chat lands in a tab named after the
                // peer. A channel outside 0 to 3 throws.
                String[] tabs = {mResources.publicChatArray[0], peer, mResources.partyChatArray[0], mResources.clanChatArray[0]};
                ChatManager.gI().addChat(tabs[channel], from, text);
                Char speaker = from.equals(me.cName) ? me : null;
                for (int i = 0; speaker == null && i < GameScr.vMobAttack.size(); i++) {
                    Char c = (Char) GameScr.vMobAttack.elementAt(i);
                    speaker = c.cName.equals(from) ? c : null;
                }
                if (channel == 0 && speaker != null) {
                    ChatPopup.addChatPopupMultiLine(text, speaker);
                } else if (channel != 0 && speaker != me) {
                    InfoMe.addInfo(from + ": " + text);
                }
                break;
            }
            case INFO:
                InfoMe.addInfo(in.readUTF());
                break;
            case TASK: {
                me.ctaskId = in.readByte();
                int step = in.readByte();
                GameScr.taskNpcId = in.readByte();
                GameScr.taskMapId = in.readShort();
                String description = in.readUTF();
                String[] steps = new String[in.readByte()];
                for (int i = 0; i < steps.length; i++) {
                    steps[i] = in.readUTF();
                }
                me.taskMaint = new Task((byte) me.clevel, description, description, steps, new short[0], (short) 0);
                // The step is kept as the task's index, with the step names in the order sent.
                me.taskMaint.index = step;
                Npc.isInWaypoint();
                AutoWait.resumeNpcReplied();
                break;
            }
            case FOLLOWER: {
                Char c = me.linkedChar = new Char();
                c.charID = in.readInt();
                GameScr.vMobAttack.addElement(readPlayer(in, c));
                break;
            }
            case MAP_LINKS: {
                MyVector links = new MyVector();
                for (int i = in.readByte(); i > 0; i--) {
                    short map = in.readShort();
                    for (int j = in.readByte(); j > 0; j--) {
                        // Each exit is stored flat as {map, edge x, target map}, so a map with two
                        // exits gives two entries. The whole list is replaced.
                        links.addElement(new int[] {map, in.readShort(), in.readShort()});
                    }
                }
                TileMap.links = links;
                break;
            }
            case ASK: {
                int kind = in.readByte();
                int action = in.readInt();
                if (kind == 0) {
                    Integer data = new Integer(in.readInt());
                    GameCanvas.showTwoChoiceDialog(in.readUTF(), action, data, 8882, null);
                } else if (kind == 1) {
                    int type = in.readByte();
                    GameCanvas.textDlg.show(in.readUTF(), new Command(mResources.okButton, GameCanvas.instance, action, null), type);
                } else {
                    String text = in.readUTF();
                    GameCanvas.twoFieldDlg.setChoices(in.readUTF(), in.readUTF());
                    GameCanvas.twoFieldDlg.show(text, new Command(mResources.okButton, GameCanvas.instance, action, null),
                            new Command(mResources.closeButton, GameCanvas.instance, 8882, null), 20, 20);
                }
                break;
            }
            case LIST: {
                int list = in.readByte();
                // Any list value above 1 selects the enemies.
                MyVector target = list == 0 ? GameScr.vParty : list == 1 ? GameScr.vFriend : GameScr.vEnemies;
                target.removeAllElements();
                MyVector items = new MyVector();
                for (int i = in.readByte(); i > 0; i--) {
                    int charId = in.readInt();
                    byte classId = in.readByte();
                    String name = in.readUTF();
                    // Party members are stored as Party objects; friends and enemies are stored as
                    // plain names.
                    target.addElement(list == 0 ? (Object) new Party(charId, classId, name, false) : name);
                    items.addElement(new Command(name, GameScr.gI(), 0, null));
                }
                // Only friends and enemies open a menu, with one extra action at its end.
                if (list > 0) {
                    items.addElement(new Command(mResources.playerActionArray[3], GameScr.gI(), 12071, null));
                    GameCanvas.menu.startAt(items);
                }
                break;
            }
            case CLAN: {
                // Each CLAN message replaces the whole clan, and the log list is refilled from
                // scratch.
                Clan clan = Char.clan = new Clan();
                clan.name = in.readUTF();
                clan.leaderName = in.readUTF();
                clan.score = in.readInt();
                clan.memberCount = in.readShort();
                clan.parseMembers(in.readUTF());
                GameScr.vClan.removeAllElements();
                MyVector items = new MyVector();
                // The first menu entry is name, member count and budget, for example "Name (12)
                // 3400".
                items.addElement(new Command(clan.name + " (" + clan.memberCount + ") " + clan.score, GameScr.gI(), 0, null));
                items.addElement(new Command(mResources.clanMenuItemsArray[3].trim(), GameScr.gI(), 12070, null));
                String[] log = Res.split(clan.memberText, "\n", 0);
                for (int i = 0; i < log.length; i++) {
                    GameScr.vClan.addElement(log[i]);
                }
                GameCanvas.menu.startAt(items);
                break;
            }
            default:
                break;
        }
    }

    private static SkillTemplate[] skillTemplates = new SkillTemplate[0];

    private static void readItem(DataInputStream in) throws java.io.IOException {
        ItemMap item = new ItemMap();
        item.itemMapId = in.readShort();
        // The template is looked up by position in the templates array, the same as bag slots.
        item.template = templates[in.readShort()];
        item.x = item.xEnd = in.readShort();
        item.y = item.yEnd = in.readShort();
        GameScr.vItemMap.addElement(item);
    }

    /**
     * Nothing is done at connect; the server sends KEY first.
     */
    public void onStart() {
    }

    /**
     * The connection is lost: in the game the re-login countdown starts; elsewhere the server
     * screen comes back with the server-busy message.
     */
    public void onDisconnected() {
        // The session is closed before either path. The countdown starts only when both a
        // character name and an account are known.
        Session_ME.gI().close();
        if (!SelectCharScr.selectedName.equals("") && !SelectServerScr.account.equals("")) {
            GameCanvas.autoLoginCountdown = 5;
        } else {
            onClose();
        }
    }

    /**
     * The connect failed: the server-busy dialog leads back to the server screen.
     */
    public void onClose() {
        GameCanvas.isLoading = false;
        GameCanvas.showDialogWithId(mResources.serverBusyMsg, 8884);
    }
}
