/*
 * The stand-in server's world, held as data: three maps of tiles linked by exits at their edges,
 * three zones each, an NPC with a menu, mobs with HP that hit back and come back, drops, a bag
 * with HP and MP potions, and one skill. Every answer is computed from the requests.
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
    static final int TILE = 24, WIDTH = 30, HEIGHT = 10, GROUND = 8, ZONES = 3;
    static final String[] MAP_NAMES = {"Village", "Field", "Forest"};
    /** Item templates: name and type (16 HP potion, 17 MP potion). */
    static final String[] ITEM_NAMES = {"HP potion", "MP potion", "Shirt"};
    static final int[] ITEM_TYPES = {16, 17, 2};
    static final String[] MOB_NAMES = {"Slime", "Boar"};
    static final int[] MOB_HP = {60, 150};
    static final String[] NPC_MENU = {"Talk", "Heal", "Buy HP potion (10 yen)"};

    final Random random = new Random();
    /** The one clan every character belongs to: its budget and its log lines. */
    int clanBudget;
    final StringBuilder clanLog = new StringBuilder();
    final Zone[][] zones = new Zone[MAP_NAMES.length][ZONES];
    private short nextItemId = 1;

    static final class Mob {
        int id, template, hp, maxHp, x, y;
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
            for (int i = 0; map > 0 && i < 4; i++) {
                Mob m = new Mob();
                m.id = i;
                m.template = map - 1;
                m.hp = m.maxHp = MOB_HP[m.template];
                m.x = 200 + i * 120;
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
        m.writeByte(1);
        m.writeUTF("Elder");
        m.writeShort(15);
        m.writeShort(16);
        m.writeShort(17);
        m.writeByte(MOB_NAMES.length);
        for (int i = 0; i < MOB_NAMES.length; i++) {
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
            d.writeByte(1);
            d.write(new byte[] {0, 0, 0, 16, 16});
            d.writeShort(1);
            d.writeByte(1);
            d.writeShort(-8);
            d.writeShort(-16);
            d.writeByte(0);
            d.writeShort(6);
            for (int i = 0; i < 6; i++) {
                d.writeShort(0);
            }
        } else {
            d.write(png(16, 16, Color.ORANGE));
        }
        m.writeByte(type);
        m.writeShort(id);
        m.writeShort(data.size());
        m.write(data.toByteArray());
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

    /** The mob's frames: eight flat squares in its colour, one PNG each. */
    static void mobImages(DataOutputStream m, int template) throws IOException {
        m.writeByte(template);
        m.writeByte(8);
        for (int i = 0; i < 8; i++) {
            byte[] png = png(20, 20, template == 0 ? new Color(60, 200, 90) : new Color(150, 90, 40));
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

    /** The map to the left or right of a map, or -1. */
    static int exit(int map, boolean right) {
        int next = right ? map + 1 : map - 1;
        return next >= 0 && next < MAP_NAMES.length ? next : -1;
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
        return 3 + m.template * 3 + random.nextInt(4);
    }

    int heroDamage(GameServer.Hero h) {
        return 10 + h.level * 2 + random.nextInt(6);
    }
}
