/*
 * The stand-in server's world, held as data: maps of tiles in a line, each joined to the next by
 * its right edge, three zones each, NPCs with menus, mobs and bosses with HP that hit back and
 * come back, drops, a bag with HP and MP potions, one skill and the tasks. Every answer is
 * computed from the requests.
 */
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import unnamed.Controller;

final class World {
    static final int TILE = 24, WIDTH = 30, HEIGHT = 14, GROUND = 11, ZONES = 3;
    /** The maps in the order of the line: id, name, the template of its mobs (-1 none) and how
     * many. */
    static final int[] MAP_IDS = {0, 1, 2, 28, 33, 74, 157, 158, 159};
    static final String[] MAP_NAMES = {"Village", "Field", "Forest", "Hill", "Camp", "Farm", "Cave 1", "Cave 2",
        "Cave 3"};
    static final int[] MAP_MOBS = {-1, 0, 1, 5, 0, 69, 199, 200, 198};
    static final int[] MAP_MOB_COUNTS = {0, 4, 4, 4, 4, 4, 1, 1, 1};
    /** Item templates: name and type (16 HP potion, 17 MP potion). */
    static final String[] ITEM_NAMES = {"HP potion", "MP potion", "Shirt"};
    static final int[] ITEM_TYPES = {16, 17, 2};
    /** Mob templates: id, name, HP, the least damage of its hit back, and whether it is a boss. */
    static final int[] MOB_IDS = {0, 1, 5, 69, 198, 199, 200};
    static final String[] MOB_NAMES = {"Slime", "Boar", "Wolf", "Pig", "Bat king", "Snake king", "Bear king"};
    static final int[] MOB_HP = {60, 150, 100, 80, 60, 60, 60};
    static final int[] MOB_HIT = {3, 6, 5, 4, 1, 1, 1};
    static final boolean[] MOB_BOSS = {false, false, false, false, true, true, true};
    /** NPC templates: id, name, its part sets, the map it stands on and its x there. */
    static final int[] NPC_IDS = {0, 17};
    static final String[] NPC_NAMES = {"Elder", "Mother"};
    static final int[] NPC_PARTS = {15, 16, 17};
    static final int[] NPC_MAPS = {0, 33};
    static final int[] NPC_X = {300, 400};
    static final String[] NPC_MENU = {"Talk", "Heal", "Buy HP potion (10 yen)"};
    static final String[] MOTHER_MENU = {"Take my child along"};
    /** Where the child given on map 33 stands, and how near it a kill counts for task 17. */
    static final int CHILD_X = 320, CHILD_RANGE = 200, CHILD_TASK = 17;

    final Random random = new Random();
    /** The one clan every character belongs to: its budget and its log lines. */
    int clanBudget;
    final StringBuilder clanLog = new StringBuilder();
    final Zone[][] zones = new Zone[MAP_NAMES.length][ZONES];
    private short nextItemId = 1;

    static final class Mob {
        int id, template, hp, maxHp, x, y, level;
        long respawnAt;
    }

    static final class Drop {
        short id;
        int template, x, y;
    }

    final class Zone {
        final int map, zone;
        final List<Mob> mobs = new ArrayList<Mob>();
        final List<Drop> drops = new ArrayList<Drop>();
        final List<GameServer.Client> players = new ArrayList<GameServer.Client>();

        Zone(int map, int zone) {
            this.map = map;
            this.zone = zone;
            for (int i = 0; i < MAP_MOB_COUNTS[map]; i++) {
                Mob m = new Mob();
                m.id = i;
                m.template = MAP_MOBS[map];
                m.hp = m.maxHp = MOB_HP[mob(m.template)];
                m.x = MAP_MOB_COUNTS[map] == 1 ? 360 : 200 + i * 120;
                m.y = GROUND * TILE;
                mobs.add(m);
            }
        }
    }

    World() {
        for (int m = 0; m < zones.length; m++) {
            for (int z = 0; z < ZONES; z++) {
                zones[m][z] = new Zone(m, z);
            }
        }
    }

    static void templates(DataOutputStream m) throws IOException {
        m.writeShort(ITEM_NAMES.length);
        for (int i = 0; i < ITEM_NAMES.length; i++) {
            m.writeShort(i);
            m.writeShort(ITEM_TYPES[i]);
            m.writeUTF(ITEM_NAMES[i]);
        }
        m.writeByte(NPC_IDS[NPC_IDS.length - 1] + 1);
        m.writeByte(NPC_IDS.length);
        for (int i = 0; i < NPC_IDS.length; i++) {
            m.writeByte(NPC_IDS[i]);
            m.writeUTF(NPC_NAMES[i]);
            for (int part : NPC_PARTS) {
                m.writeShort(part);
            }
        }
        m.writeShort(MOB_IDS[MOB_IDS.length - 1] + 1);
        m.writeShort(MOB_IDS.length);
        for (int i = 0; i < MOB_IDS.length; i++) {
            m.writeShort(MOB_IDS[i]);
            m.writeUTF(MOB_NAMES[i]);
            m.writeInt(MOB_HP[i]);
            m.writeByte(0);
            m.writeShort(40);
            m.writeByte(1);
        }
        m.writeByte(64);
        for (int i = 0; i < 64; i++) {
            m.writeByte(2);
            m.writeShort(6);
            m.writeByte(-6);
            m.writeByte(-20);
            m.writeShort(7);
            m.writeByte(-6);
            m.writeByte(-8);
        }
        m.writeByte(1);
        m.writeUTF("Slash");
        m.writeByte(1);
    }

    static byte[] png(int w, int h, Color color) throws IOException {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A loaded effect's frames: one 16 px square drawn for six frames; or its image. */
    static void effectData(DataOutputStream m, int type, int id) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(data);
        if (type == 1) {
            animation(d, 16, 1, 6);
        } else {
            d.write(png(16, 16, Color.ORANGE));
        }
        m.writeByte(type);
        m.writeShort(id);
        m.writeShort(data.size());
        m.write(data.toByteArray());
    }

    /** Frames drawn from one square of an image: its bound, the part defs (each that square
     * standing on the anchor) and a sequence of frames. */
    static void animation(DataOutputStream d, int size, int defs, int frames) throws IOException {
        d.writeByte(1);
        d.write(new byte[] {0, 0, 0, (byte) size, (byte) size});
        d.writeShort(defs);
        for (int i = 0; i < defs; i++) {
            d.writeByte(1);
            d.writeShort(-size / 2);
            d.writeShort(-size);
            d.writeByte(0);
        }
        d.writeShort(frames);
        for (int i = 0; i < frames; i++) {
            d.writeShort(0);
        }
    }

    /** A skill effect's frames in the /effdata format: one 12 px frame rising over four steps. */
    static void skillEffect(DataOutputStream m, int id) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(data);
        d.writeByte(1);
        d.write(new byte[] {0, 0, 0, 12, 12});
        d.writeShort(4);
        for (int g = 0; g < 4; g++) {
            d.writeByte(1);
            d.writeShort(-6);
            d.writeShort(-20 - g * 4);
            d.writeByte(0);
            d.writeByte(0);
            d.writeByte(1);
        }
        d.writeByte(4);
        for (int i = 0; i < 4; i++) {
            d.writeShort(i);
        }
        d.writeByte(0);
        for (int t = 0; t < 3; t++) {
            d.writeByte(1);
            d.writeByte(0);
        }
        d.write(new byte[] {0, 0, 0});
        m.writeShort(id);
        m.writeShort(data.size());
        m.write(data.toByteArray());
    }

    /** The exits of every map: its id, then per exit the x of its edge and the map it leads to. */
    static void links(DataOutputStream m) throws IOException {
        m.writeByte(MAP_IDS.length);
        for (int i = 0; i < MAP_IDS.length; i++) {
            m.writeShort(MAP_IDS[i]);
            m.writeByte((i > 0 ? 1 : 0) + (i < MAP_IDS.length - 1 ? 1 : 0));
            for (int right = 0; right < 2; right++) {
                if (exit(i, right == 1) >= 0) {
                    m.writeShort(right * WIDTH * TILE);
                    m.writeShort(MAP_IDS[exit(i, right == 1)]);
                }
            }
        }
    }

    /** The index of a mob template in the tables. */
    static int mob(int template) {
        int i = MOB_IDS.length - 1;
        while (MOB_IDS[i] != template) {
            i--;
        }
        return i;
    }

    /** The steps of a task, each passed by a talk with the Elder; task 17's first three are also
     * passed by kills near the child, and task 20's first names the farm's pigs. */
    static String[] taskSteps(int task) {
        return task == CHILD_TASK ? new String[] {"Child", "Child", "Child", "Elder"}
                : task == 20 ? new String[] {"Pigs", "Elder"} : new String[] {"Elder"};
    }

    /** The mob's frames: eight flat squares in its colour, one PNG each; a boss draws its frames
     * from parts of the first. */
    static void mobImages(DataOutputStream m, int template) throws IOException {
        m.writeShort(template);
        m.writeByte(8);
        for (int i = 0; i < 8; i++) {
            byte[] png = png(20, 20, template == 0 ? new Color(60, 200, 90)
                    : MOB_BOSS[mob(template)] ? Color.MAGENTA : new Color(150, 90, 40));
            m.writeShort(png.length);
            m.write(png);
        }
        m.writeByte(4);
        m.write(new byte[] {0, 0, 1, 1});
        m.writeByte(2);
        for (int i = 0; i < 2; i++) {
            m.writeByte(4);
            m.write(new byte[] {3, 3, 4, 5});
        }
        ByteArrayOutputStream parts = new ByteArrayOutputStream();
        if (MOB_BOSS[mob(template)]) {
            animation(new DataOutputStream(parts), 20, 16, 0);
        }
        m.writeShort(parts.size());
        m.write(parts.toByteArray());
    }

    static int groundY() {
        return GROUND * TILE;
    }

    /** The tiles: air above the ground row, ground (2) on it and earth (1) below. */
    static void tiles(DataOutputStream m) throws IOException {
        m.writeByte(WIDTH);
        m.writeByte(HEIGHT);
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                m.writeByte(y < GROUND ? 0 : y == GROUND ? 2 : 1);
            }
        }
    }

    /** The index of the map to the left or right of a map's, or -1. */
    static int exit(int map, boolean right) {
        int next = right ? map + 1 : map - 1;
        return next >= 0 && next < MAP_IDS.length ? next : -1;
    }

    Drop drop(Zone z, int template, int x, int y) {
        Drop d = new Drop();
        d.id = nextItemId++;
        d.template = template;
        d.x = x;
        d.y = y;
        z.drops.add(d);
        return d;
    }

    /** A mob's answer to a hit: its damage to the attacker. */
    int mobDamage(Mob m) {
        return MOB_HIT[mob(m.template)] + random.nextInt(4);
    }

    int heroDamage(GameServer.Hero h) {
        return 10 + h.level * 2 + random.nextInt(6);
    }
}
