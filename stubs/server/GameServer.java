/*
 * Stand-in for the game's server: a plain replacement, not the real one, that lets the client run
 * here. It listens on 127.0.0.1 only, speaks the client's framing and key stream, and keeps
 * accounts and up to three characters an account in a text file. The message ids it sends are
 * the ones unnamed.Controller names.
 */
package server;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.Controller;

public final class GameServer implements Runnable {
    /** One line per request received, "id/sub", for the log and the tests. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private final List<Client> clients = Collections.synchronizedList(new ArrayList<Client>());
    private final File file;
    private final ServerSocket socket;
    private final Random random = new Random();
    final World world = new World();

    static final class Hero {
        String name;
        int head, body, level = 1;
        int map, zone, x = 100, y = World.groundY(), hp = 100, maxHp = 100, mp = 50, maxMp = 50, yen = 50, xu = 50, status;
        long exp;
        int[] bag = {0, 1, 2, -1, -1, -1, -1, -1, -1, -1, -1, -1};
        int[] quantity = {5, 5, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0};
        int[] upgrade = new int[12];
        List<String> friends = new ArrayList<String>();
        int password;
        boolean locked;
        int task, step;
        boolean child;
    }

    static final class Account {
        String name, pass, email = "";
        Hero[] heroes = new Hero[3];
    }

    public GameServer(int port, File file) throws IOException {
        this.file = file;
        load();
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static GameServer start(int port, File file) throws IOException {
        GameServer server = new GameServer(port, file);
        Thread thread = new Thread(server, "game-server");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 14444;
        File file = new File(args.length > 1 ? args[1] : "stubs/accounts.txt");
        System.out.println("stand-in game server on 127.0.0.1:" + port + ", accounts in " + file);
        new GameServer(port, file).run();
    }

    /** Brings dead mobs back once their time is up. */
    private void respawn() throws IOException {
        synchronized (world) {
            long now = System.currentTimeMillis();
            for (World.Zone[] map : world.zones) {
                for (World.Zone z : map) {
                    for (World.Mob mob : z.mobs) {
                        if (mob.hp == 0 && now >= mob.respawnAt) {
                            mob.hp = mob.maxHp;
                            mob.level = World.MOB_BOSS[World.mob(mob.template)] ? 4 : mob.level;
                            for (Client c : z.players) {
                                DataOutputStream m = c.begin();
                                m.writeByte(mob.id);
                                m.writeInt(mob.hp);
                                m.writeShort(mob.x);
                                m.writeShort(mob.y);
                                m.writeByte(mob.level);
                                c.send(Controller.MOB_RESPAWN);
                            }
                        }
                    }
                }
            }
        }
    }

    public void run() {
        Thread ticker = new Thread() {
            public void run() {
                while (!socket.isClosed()) {
                    try {
                        Thread.sleep(1000);
                        respawn();
                    } catch (Exception e) {
                        // a client left while it was told
                    }
                }
            }
        };
        ticker.setDaemon(true);
        ticker.start();
        try {
            while (true) {
                final Client client = new Client(socket.accept());
                clients.add(client);
                new Thread(client, "client").start();
            }
        } catch (IOException e) {
            // closed
        }
    }

    /** Closes the listening socket and every connection, as a crash would. */
    public void stop() throws IOException {
        socket.close();
        synchronized (clients) {
            for (Client c : clients) {
                c.socket.close();
            }
        }
    }

    private synchronized void load() throws IOException {
        if (!file.exists()) {
            return;
        }
        BufferedReader in = new BufferedReader(new FileReader(file));
        for (String line; (line = in.readLine()) != null; ) {
            String[] f = line.split("\t", -1);
            if (f.length < 3) {
                continue;
            }
            Account a = new Account();
            a.name = f[0];
            a.pass = f[1];
            a.email = f[2];
            for (int i = 3; i < f.length && i < 6; i++) {
                if (!f[i].equals("")) {
                    String[] h = f[i].split(":");
                    Hero hero = a.heroes[i - 3] = new Hero();
                    hero.name = h[0];
                    hero.head = Integer.parseInt(h[1]);
                    hero.body = Integer.parseInt(h[2]);
                    hero.level = Integer.parseInt(h[3]);
                    hero.password = h.length > 4 ? Integer.parseInt(h[4]) : 0;
                }
            }
            accounts.put(a.name, a);
        }
        in.close();
    }

    private synchronized void save() throws IOException {
        PrintWriter out = new PrintWriter(new FileWriter(file));
        for (Account a : accounts.values()) {
            StringBuilder line = new StringBuilder(a.name + "\t" + a.pass + "\t" + a.email);
            for (Hero h : a.heroes) {
                line.append('\t').append(h == null ? "" : h.name + ":" + h.head + ":" + h.body + ":" + h.level + ":" + h.password);
            }
            out.println(line);
        }
        out.close();
    }

    private synchronized Hero findHero(String name) {
        for (Account a : accounts.values()) {
            for (Hero h : a.heroes) {
                if (h != null && h.name.equalsIgnoreCase(name)) {
                    return h;
                }
            }
        }
        return null;
    }

    /** One connection: its key stream both ways and the logged-in account. */
    final class Client implements Runnable {
        final Socket socket;
        DataOutputStream out;
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        final DataOutputStream msg = new DataOutputStream(body);
        byte[] key;
        int readIndex, writeIndex;
        Account account;
        Hero hero;
        World.Zone zone;

        Client(Socket socket) {
            this.socket = socket;
        }

        private int readByte(InputStream in) throws IOException {
            int b = in.read();
            if (b < 0) {
                throw new IOException("closed");
            }
            b ^= key[readIndex++] & 0xFF;
            readIndex %= key.length;
            return b & 0xFF;
        }

        /** Starts a message to the client; send() writes it. */
        DataOutputStream begin() {
            body.reset();
            return msg;
        }

        synchronized void send(byte id) throws IOException {
            byte[] data = body.toByteArray();
            byte[] frame = new byte[3 + data.length];
            frame[0] = id;
            frame[1] = (byte) (data.length >> 8);
            frame[2] = (byte) data.length;
            System.arraycopy(data, 0, frame, 3, data.length);
            if (key != null && id != Controller.KEY) {
                for (int i = 0; i < frame.length; i++) {
                    frame[i] ^= key[writeIndex++];
                    writeIndex %= key.length;
                }
            }
            out.write(frame);
            out.flush();
        }

        void dialog(String text) throws IOException {
            begin().writeUTF(text);
            send(Controller.DIALOG);
        }

        public void run() {
            try {
                out = new DataOutputStream(socket.getOutputStream());
                InputStream in = socket.getInputStream();
                byte[] newKey = new byte[8];
                random.nextBytes(newKey);
                begin().writeByte(newKey.length);
                msg.write(newKey);
                send(Controller.KEY);
                key = newKey;
                while (true) {
                    byte id = (byte) readByte(in);
                    int size;
                    if (id == -31) {
                        size = new DataInputStream(in).readUnsignedShort();
                    } else {
                        size = readByte(in) << 8 | readByte(in);
                    }
                    byte[] data = new byte[size];
                    for (int i = 0; i < size; i++) {
                        data[i] = (byte) readByte(in);
                    }
                    synchronized (world) {
                        handle(id, new DataInputStream(new java.io.ByteArrayInputStream(data)));
                    }
                }
            } catch (IOException e) {
                // the client left
            } finally {
                synchronized (world) {
                    try {
                        if (party != null) {
                            party.remove(this);
                            sendParty(party);
                        }
                        leave();
                    } catch (IOException e) {
                        // the others are told when they next hear from the zone
                    }
                }
                clients.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                }
            }
        }

        /** Tells everyone in my zone about an effect; the body follows the kind. */
        void effect(int kind, int... values) throws IOException {
            for (Client c : zone.players) {
                DataOutputStream m = c.begin();
                m.writeByte(kind);
                for (int i = 0; i < values.length; i += 2) {
                    if (values[i] == 1) {
                        m.writeByte(values[i + 1]);
                    } else {
                        m.writeShort(values[i + 1]);
                    }
                }
                c.send(Controller.EFFECT);
            }
        }

        private void handle(byte id, DataInputStream in) throws IOException {
            byte sub = id == -28 || id == -29 || id == -30 ? in.readByte() : 0;
            String request = id == -28 || id == -29 || id == -30 ? id + "/" + sub : "" + id;
            received.add(request);
            System.out.println("received " + request);
            if (id == -29 && sub == -127) {
                login(in.readUTF(), in.readUTF());
            } else if (id == 118) {
                register(in.readUTF(), in.readUTF(), in.readUTF());
            } else if (id == -29 && sub == -122) {
                String name = in.readUTF();
                Account a = accounts.get(name);
                dialog(a == null ? "No account named " + name + "."
                        : "The password of " + name + " was sent to " + (a.email.equals("") ? "its owner" : a.email) + ".");
            } else if (id == -28 && sub == -125) {
                createHero(in.readUTF(), in.readByte(), in.readByte());
            } else if (id == -28 && sub == -126) {
                String name = in.readUTF();
                received.add("select " + name);
                enter(name);
            } else if (id == -28 && sub == 122) {
                int type = in.readByte();
                World.effectData(begin(), type, in.readShort());
                send(Controller.EFFECT_DATA);
            } else if (id == 125) {
                int type = in.readByte();
                short effectId = in.readShort();
                if (type == 1) {
                    World.skillEffect(begin(), effectId);
                    send(Controller.SKILL_EFFECT);
                } else {
                    byte[] png = World.png(12, 12, java.awt.Color.YELLOW);
                    begin().writeShort(effectId);
                    msg.writeShort(png.length);
                    msg.write(png);
                    send(Controller.SKILL_SPRITE);
                }
            } else if (id == -28 && sub == -108) {
                World.mobImages(begin(), in.readUnsignedByte());
                send(Controller.MOB_IMAGES);
            } else if (hero != null && zone != null) {
                play(id, sub, in);
            }
        }

        private void login(String name, String pass) throws IOException {
            synchronized (GameServer.this) {
                if (name.equals("-1")) {
                    Account a = new Account();
                    do {
                        a.name = "tmpusr" + (100000 + random.nextInt(900000));
                    } while (accounts.containsKey(a.name));
                    a.pass = "" + (100000 + random.nextInt(900000));
                    accounts.put(a.name, a);
                    save();
                    account = a;
                    begin().writeUTF(a.name);
                    msg.writeUTF(a.pass);
                    send(Controller.GUEST_ACCOUNT);
                } else {
                    Account a = accounts.get(name);
                    if (a == null || !a.pass.equals(pass)) {
                        dialog("Wrong account or password.");
                        return;
                    }
                    account = a;
                }
            }
            sendParts();
            sendHeroes();
        }

        private void register(String name, String pass, String email) throws IOException {
            synchronized (GameServer.this) {
                if (accounts.containsKey(name)) {
                    dialog("The account " + name + " already exists.");
                    return;
                }
                Account a = new Account();
                a.name = name;
                a.pass = pass;
                a.email = email;
                accounts.put(name, a);
                save();
            }
            dialog("Account " + name + " registered. You can log in now.");
        }

        private void createHero(String name, int head, int body) throws IOException {
            synchronized (GameServer.this) {
                if (account == null) {
                    dialog("Log in first.");
                    return;
                }
                if (findHero(name) != null) {
                    dialog("The name " + name + " is taken.");
                    return;
                }
                int slot = 0;
                while (slot < 3 && account.heroes[slot] != null) {
                    slot++;
                }
                if (slot == 3) {
                    dialog("No free slot.");
                    return;
                }
                Hero h = account.heroes[slot] = new Hero();
                h.name = name;
                h.head = head % 3;
                h.body = body % 3;
                save();
            }
            sendHeroes();
        }

        private void enter(String name) throws IOException {
            {
                for (Hero h : account == null ? new Hero[0] : account.heroes) {
                    if (h != null && h.name.equals(name)) {
                        hero = h;
                    }
                }
                if (hero == null) {
                    return;
                }
                World.templates(begin());
                send(Controller.TEMPLATES);
                World.links(begin());
                send(Controller.MAP_LINKS);
                DataOutputStream m = begin();
                m.writeInt(hero.name.hashCode());
                m.writeUTF(hero.name);
                m.writeByte(0);
                m.writeShort(hero.level);
                m.writeInt(hero.hp);
                m.writeInt(hero.maxHp);
                m.writeInt(hero.mp);
                m.writeInt(hero.maxMp);
                m.writeInt(hero.yen);
                m.writeInt(hero.xu);
                m.writeLong(hero.exp);
                m.writeByte(0);
                m.writeByte(hero.bag.length);
                for (int i = 0; i < hero.bag.length; i++) {
                    m.writeShort(hero.bag[i]);
                    m.writeShort(hero.quantity[i]);
                }
                m.writeByte(1);
                m.writeByte(0);
                m.writeShort(1);
                m.writeInt(500);
                m.writeShort(40);
                m.writeShort(30);
                writeParts(m, hero);
                send(Controller.MY_CHAR);
                join(hero.map, hero.zone, hero.x);
                sendTask();
                if (hero.password != 0) {
                    hero.locked = true;
                    m = begin();
                    m.writeByte(1);
                    m.writeInt(88837);
                    m.writeByte(1);
                    m.writeUTF("Account required password, input password to unlock.");
                    send(Controller.ASK);
                }
            }
        }

        int id() {
            return hero.name.hashCode();
        }

        /** Leaves the zone and tells the others. */
        void leave() throws IOException {
            if (zone == null) {
                return;
            }
            zone.players.remove(this);
            for (Client c : zone.players) {
                c.begin().writeInt(id());
                c.send(Controller.PLAYER_LEAVE);
            }
            zone = null;
        }

        /** Enters a map and zone at x, and sends the map with all that is in it. */
        void join(int map, int zoneId, int x) throws IOException {
            leave();
            hero.map = map;
            hero.zone = zoneId;
            hero.x = x;
            hero.y = World.groundY();
            zone = world.zones[map][zoneId];
            DataOutputStream m = begin();
            m.writeShort(World.MAP_IDS[map]);
            m.writeByte(zoneId);
            m.writeUTF(World.MAP_NAMES[map]);
            World.tiles(m);
            m.writeShort(hero.x);
            m.writeShort(hero.y);
            List<Integer> npcs = new ArrayList<Integer>();
            for (int i = 0; i < World.NPC_IDS.length; i++) {
                if (World.NPC_MAPS[i] == World.MAP_IDS[map]) {
                    npcs.add(i);
                }
            }
            m.writeByte(npcs.size());
            for (int i : npcs) {
                m.writeShort(World.NPC_X[i]);
                m.writeShort(World.groundY());
                m.writeByte(World.NPC_IDS[i]);
            }
            m.writeByte(zone.mobs.size());
            for (World.Mob mob : zone.mobs) {
                m.writeByte(mob.id);
                m.writeShort(mob.template);
                m.writeInt(mob.hp);
                m.writeInt(mob.maxHp);
                m.writeShort(mob.x);
                m.writeShort(mob.y);
                m.writeByte(mob.level);
                m.writeBoolean(World.MOB_BOSS[World.mob(mob.template)]);
            }
            m.writeByte(zone.drops.size());
            for (World.Drop d : zone.drops) {
                writeDrop(m, d);
            }
            m.writeByte(zone.players.size());
            for (Client c : zone.players) {
                c.writePlayer(m);
            }
            send(Controller.MAP);
            if (map == 2) {
                begin().writeByte(4);
                msg.writeByte(3);
                msg.writeByte(20);
                send(Controller.EFFECT);
            }
            for (Client c : zone.players) {
                writePlayer(c.begin());
                c.send(Controller.PLAYER);
            }
            zone.players.add(this);
        }

        void writePlayer(DataOutputStream m) throws IOException {
            m.writeInt(id());
            m.writeUTF(hero.name);
            m.writeByte(0);
            m.writeShort(hero.x);
            m.writeShort(hero.y);
            m.writeInt(hero.hp);
            m.writeInt(hero.maxHp);
            writeParts(m, hero);
        }

        /** A hero's head, body, leg and weapon part ids, as character select shows them. */
        void writeParts(DataOutputStream m, Hero h) throws IOException {
            m.writeShort(7 + h.head);
            m.writeShort(10 + h.body);
            m.writeShort(13);
            m.writeShort(14);
        }

        void writeDrop(DataOutputStream m, World.Drop d) throws IOException {
            m.writeShort(d.id);
            m.writeShort(d.template);
            m.writeShort(d.x);
            m.writeShort(d.y);
        }

        void sendStats() throws IOException {
            DataOutputStream m = begin();
            m.writeInt(hero.hp);
            m.writeInt(hero.maxHp);
            m.writeInt(hero.mp);
            m.writeInt(hero.maxMp);
            m.writeInt(hero.yen);
            m.writeInt(hero.xu);
            m.writeLong(hero.exp);
            m.writeShort(hero.level);
            m.writeByte(hero.status);
            send(Controller.MY_STATS);
        }

        void sendSlot(int slot) throws IOException {
            DataOutputStream m = begin();
            m.writeByte(slot);
            m.writeShort(hero.bag[slot]);
            m.writeShort(hero.quantity[slot]);
            m.writeByte(hero.upgrade[slot]);
            send(Controller.BAG_SLOT);
        }

        void say(int npc, String text) throws IOException {
            begin().writeShort(npc);
            msg.writeUTF(text);
            send(Controller.NPC_SAY);
        }

        /** Puts an item into the bag: on its stack, else in the first free slot; -1 when full. */
        int store(int template) {
            int free = -1;
            for (int i = hero.bag.length - 1; i >= 0; i--) {
                if (hero.bag[i] == template) {
                    hero.quantity[i]++;
                    return i;
                }
                if (hero.bag[i] < 0) {
                    free = i;
                }
            }
            if (free >= 0) {
                hero.bag[free] = template;
                hero.quantity[free] = 1;
            }
            return free;
        }

        Client online(String name) {
            for (Client c : clients) {
                if (c.hero != null && c.hero.name.equals(name)) {
                    return c;
                }
            }
            return null;
        }

        void chat(int channel, String peer, String from, String text) throws IOException {
            begin().writeByte(channel);
            msg.writeUTF(peer);
            msg.writeUTF(from);
            msg.writeUTF(text);
            send(Controller.CHAT);
        }

        void info(String text) throws IOException {
            begin().writeUTF(text);
            send(Controller.INFO);
        }

        void sendList(int list, List<Client> members, List<String> names) throws IOException {
            DataOutputStream m = begin();
            m.writeByte(list);
            m.writeByte(members != null ? members.size() : names.size());
            for (int i = 0; i < (members != null ? members.size() : names.size()); i++) {
                String name = members != null ? members.get(i).hero.name : names.get(i);
                m.writeInt(name.hashCode());
                m.writeByte(0);
                m.writeUTF(name);
            }
            send(Controller.LIST);
        }

        /** Tells each member of a party who is in it. */
        void sendParty(List<Client> members) throws IOException {
            for (Client c : members) {
                c.sendList(0, members, null);
            }
        }

        List<Client> party;
        Client tradeWith;

        /** The social requests: chat, party, friends, clan, protection and the bag's dialogs. */
        private boolean social(byte id, byte sub, DataInputStream in) throws IOException {
            String me = hero.name;
            if (id == -23) {
                String text = in.readUTF();
                for (Client c : zone.players) {
                    c.chat(0, "", me, text);
                }
            } else if (id == -22) {
                String to = in.readUTF(), text = in.readUTF();
                Client target = online(to);
                if (target == null) {
                    dialog(to + " is not online.");
                    return true;
                }
                target.chat(1, me, me, text);
                chat(1, to, me, text);
            } else if (id == -20) {
                String text = in.readUTF();
                for (Client c : party == null ? java.util.Collections.singletonList(this) : party) {
                    c.chat(2, "", me, text);
                }
            } else if (id == 79) {
                Client target = online(in.readUTF());
                if (target == null || target == this) {
                    dialog("No such player online.");
                    return true;
                }
                DataOutputStream m = target.begin();
                m.writeByte(0);
                m.writeInt(8887);
                m.writeInt(id());
                m.writeUTF(me + " invites you to a party. Do you want to join?");
                target.send(Controller.ASK);
            } else if (id == 80) {
                int inviter = in.readInt();
                for (Client c : clients) {
                    if (c.hero != null && c.id() == inviter) {
                        if (c.party == null) {
                            c.party = new ArrayList<Client>();
                            c.party.add(c);
                        }
                        if (party != null) {
                            party.remove(this);
                        }
                        party = c.party;
                        party.add(this);
                        sendParty(party);
                    }
                }
            } else if (id == 83) {
                if (party != null) {
                    party.remove(this);
                    sendParty(party);
                    party = null;
                }
                sendList(0, new ArrayList<Client>(), null);
            } else if (id == 24) {
                String name = in.readUTF();
                if (findHero(name) == null || name.equals(me)) {
                    dialog("No character named " + name + ".");
                    return true;
                }
                if (!hero.friends.contains(name)) {
                    hero.friends.add(name);
                }
                info("Friend link successful.");
                Client target = online(name);
                if (target != null) {
                    target.info(me + " added you to friends list");
                }
            } else if (id == 93) {
                tradeWith = online(in.readUTF());
                if (tradeWith == null || tradeWith == this) {
                    tradeWith = null;
                    dialog("No such player online.");
                }
            } else if (id == 20) {
                while (tradeWith != null && !hero.locked && in.available() > 0) {
                    int slot = in.readByte();
                    if (slot < 0 || slot >= hero.bag.length || hero.bag[slot] < 0) {
                        continue;
                    }
                    int to = -1;
                    for (int i = 0; i < hero.quantity[slot]; i++) {
                        to = tradeWith.store(hero.bag[slot]);
                    }
                    if (to < 0) {
                        dialog(tradeWith.hero.name + "'s bag is full.");
                        return true;
                    }
                    tradeWith.sendSlot(to);
                    tradeWith.info(me + " traded you " + hero.quantity[slot] + " " + World.ITEM_NAMES[hero.bag[slot]]);
                    hero.bag[slot] = -1;
                    hero.quantity[slot] = 0;
                    sendSlot(slot);
                }
            } else if (id == 47) {
                if (in.readByte() == hero.task && in.readByte() == hero.step && zone.map == 0) {
                    if (++hero.step == World.taskSteps(hero.task).length) {
                        hero.step = 0;
                        hero.task++;
                        hero.exp += 20;
                        sendStats();
                        info("Task " + hero.task + " done.");
                    }
                    sendTask();
                }
            } else if (id == 56) {
                sendList(1, null, hero.friends);
            } else if (id == 57) {
                sendList(2, null, new ArrayList<String>());
            } else if (id == 46) {
                sendClan();
            } else if (id == 68) {
                int amount = in.readInt();
                if (amount <= 0 || amount > hero.xu) {
                    dialog("Not enough coins.");
                    return true;
                }
                hero.xu -= amount;
                world.clanBudget += amount;
                world.clanLog.append(me).append(",2,").append(amount).append(",").append(new java.util.Date()).append('\n');
                sendStats();
                sendClan();
            } else if (id == 105) {
                int password = in.readInt();
                if (hero.password != 0) {
                    dialog("The account is already protected.");
                } else {
                    hero.password = password;
                    save();
                    dialog("The account is protected now.");
                }
            } else if (id == -28 && sub == -104) {
                int old = in.readInt(), password = in.readInt();
                if (hero.password != 0 && old != hero.password) {
                    dialog("Wrong protection password.");
                } else {
                    hero.password = password;
                    save();
                    dialog("The protection password is changed.");
                }
            } else if (id == -30 && (sub == -60 || sub == -61)) {
                if (hero.password == 0 || in.readInt() != hero.password) {
                    dialog("Wrong protection password.");
                } else if (sub == -61) {
                    hero.locked = false;
                    dialog("The account is unlocked.");
                } else {
                    hero.password = 0;
                    hero.locked = false;
                    save();
                    dialog("The protection is cancelled.");
                }
            } else if (id == -28 && sub == -85 || id == 14 || id == 19) {
                if (hero.locked) {
                    dialog("The account is protected: unlock it first.");
                    return true;
                }
                if (id == 19) {
                    int slot = in.readByte();
                    if (hero.bag[slot] < 0 || World.ITEM_TYPES[hero.bag[slot]] > 8 || hero.yen < 20) {
                        dialog("Can not upgrade.");
                        return true;
                    }
                    hero.yen -= 20;
                    hero.upgrade[slot]++;
                    sendSlot(slot);
                    sendStats();
                    dialog(World.ITEM_NAMES[hero.bag[slot]] + " is now +" + hero.upgrade[slot] + ".");
                    return true;
                }
                int slot = in.readByte();
                int count = id == 14 && in.available() == 0 ? 1 : in.readInt();
                if (slot < 0 || slot >= hero.bag.length || hero.bag[slot] < 0 || count <= 0 || count > hero.quantity[slot]
                        || id != 14 && count == hero.quantity[slot]) {
                    dialog("Not possible.");
                    return true;
                }
                int free = -1;
                for (int i = hero.bag.length - 1; i >= 0; i--) {
                    free = hero.bag[i] < 0 ? i : free;
                }
                if (id != 14 && free < 0) {
                    dialog("Your bag is full.");
                    return true;
                }
                if (id != 14) {
                    hero.bag[free] = hero.bag[slot];
                    hero.quantity[free] = count;
                    sendSlot(free);
                } else {
                    hero.yen += 5 * count;
                    sendStats();
                }
                hero.quantity[slot] -= count;
                if (hero.quantity[slot] == 0) {
                    hero.bag[slot] = -1;
                    hero.upgrade[slot] = 0;
                }
                sendSlot(slot);
            } else {
                return false;
            }
            return true;
        }

        /** My task and its step; the Elder in the village is the task NPC. */
        void sendTask() throws IOException {
            String[] steps = World.taskSteps(hero.task);
            DataOutputStream m = begin();
            m.writeByte(hero.task);
            m.writeByte(hero.step);
            m.writeByte(World.NPC_IDS[0]);
            m.writeShort(World.NPC_MAPS[0]);
            m.writeUTF(hero.task == World.CHILD_TASK ? "Guard the Mother's child on map 33, then see the Elder."
                    : "Talk to the Elder in the village.");
            m.writeByte(steps.length);
            for (String step : steps) {
                m.writeUTF(step);
            }
            send(Controller.TASK);
        }

        void sendClan() throws IOException {
            DataOutputStream m = begin();
            m.writeUTF("Village");
            m.writeUTF(accounts.values().iterator().next().heroes[0].name);
            m.writeInt(world.clanBudget);
            int members = 0;
            for (Account a : accounts.values()) {
                for (Hero h : a.heroes) {
                    members += h == null ? 0 : 1;
                }
            }
            m.writeShort(members);
            m.writeUTF(world.clanLog.toString());
            send(Controller.CLAN);
        }

        private void play(byte id, byte sub, DataInputStream in) throws IOException {
            if (social(id, sub, in)) {
                return;
            }
            if (id == 1) {
                hero.x = in.readShort();
                hero.y = in.readShort();
                received.add("at " + zone.map + " " + hero.x);
                for (Client c : zone.players) {
                    if (c != this) {
                        writePlayer(c.begin());
                        c.send(Controller.PLAYER);
                    }
                }
            } else if (id == 60 && hero.status == 0) {
                while (in.available() > 0) {
                    attack(in.readByte());
                }
            } else if (id == -14) {
                short itemId = in.readShort();
                for (World.Drop d : zone.drops) {
                    if (d.id == itemId && Math.abs(d.x - hero.x) < 80) {
                        int slot = store(d.template);
                        if (slot < 0) {
                            return;
                        }
                        zone.drops.remove(d);
                        sendSlot(slot);
                        for (Client c : zone.players) {
                            c.begin().writeShort(itemId);
                            c.msg.writeInt(id());
                            c.send(Controller.ITEM_PICKED);
                        }
                        return;
                    }
                }
            } else if (id == 11) {
                int slot = in.readByte();
                if (slot >= 0 && slot < hero.bag.length && hero.bag[slot] >= 0 && hero.status == 0) {
                    if (World.ITEM_TYPES[hero.bag[slot]] == 16) {
                        hero.hp = Math.min(hero.maxHp, hero.hp + 50);
                    } else {
                        hero.mp = Math.min(hero.maxMp, hero.mp + 30);
                    }
                    if (--hero.quantity[slot] == 0) {
                        hero.bag[slot] = -1;
                    }
                    sendSlot(slot);
                    sendStats();
                }
            } else if (id == 40) {
                int npc = in.readShort();
                for (int i = 0; i < World.NPC_IDS.length; i++) {
                    if (World.NPC_IDS[i] == npc && World.NPC_MAPS[i] == World.MAP_IDS[zone.map]) {
                        String[] menu = npc == 0 ? World.NPC_MENU : World.MOTHER_MENU;
                        DataOutputStream m = begin();
                        m.writeShort(npc);
                        m.writeByte(menu.length);
                        for (String caption : menu) {
                            m.writeUTF(caption);
                        }
                        send(Controller.NPC_MENU);
                    }
                }
            } else if (id == 29) {
                int npc = in.readByte(), index = in.readByte();
                if (npc == 17) {
                    if (index == 0 && hero.task == World.CHILD_TASK && World.MAP_IDS[zone.map] == 33) {
                        hero.child = true;
                        DataOutputStream m = begin();
                        m.writeInt((hero.name + " child").hashCode());
                        m.writeUTF("Child");
                        m.writeByte(0);
                        m.writeShort(World.CHILD_X);
                        m.writeShort(World.groundY());
                        m.writeInt(50);
                        m.writeInt(50);
                        writeParts(m, new Hero());
                        send(Controller.FOLLOWER);
                        say(npc, "Keep my child safe.");
                    }
                } else if (index == 0) {
                    say(npc, "Welcome, " + hero.name + ". The field lies to the east.");
                } else if (index == 1) {
                    hero.hp = hero.maxHp;
                    hero.mp = hero.maxMp;
                    sendStats();
                    say(npc, "You are healed.");
                } else if (index == 2) {
                    if (hero.yen < 10) {
                        say(npc, "You need 10 yen.");
                        return;
                    }
                    int slot = store(0);
                    if (slot < 0) {
                        say(npc, "Your bag is full.");
                        return;
                    }
                    hero.yen -= 10;
                    sendSlot(slot);
                    sendStats();
                    say(npc, "Here is your potion.");
                }
            } else if (id == 36) {
                DataOutputStream m = begin();
                m.writeByte(World.ZONES);
                for (World.Zone z : world.zones[zone.map]) {
                    m.writeByte(z.players.size());
                }
                send(Controller.ZONES);
            } else if (id == 28) {
                int next = in.readByte();
                if (next >= 0 && next < World.ZONES) {
                    join(zone.map, next, hero.x);
                }
            } else if (id == -17) {
                boolean right = hero.x > World.WIDTH * World.TILE / 2;
                int next = World.exit(zone.map, right);
                if (Math.abs(hero.x - (right ? World.WIDTH * World.TILE : 0)) > 48) {
                    return;
                } else if (next < 0) {
                    join(zone.map, zone.zone, right ? World.WIDTH * World.TILE - 30 : 30);
                } else {
                    join(next, zone.zone, right ? 30 : World.WIDTH * World.TILE - 30);
                }
            } else if (id == -9 || id == -10) {
                if (hero.status == 14) {
                    hero.status = 0;
                    hero.hp = id == -9 ? hero.maxHp : hero.maxHp / 2;
                    sendStats();
                    if (id == -9) {
                        join(0, 0, 100);
                    }
                }
            }
        }

        /** My hit on a mob; a dead mob drops a potion, a living one hits back. */
        private void attack(int mobId) throws IOException {
            for (World.Mob mob : zone.mobs) {
                if (mob.id != mobId || mob.hp <= 0) {
                    continue;
                }
                int damage = world.heroDamage(hero);
                mob.hp = Math.max(0, mob.hp - damage);
                for (Client c : zone.players) {
                    DataOutputStream m = c.begin();
                    m.writeByte(mob.id);
                    m.writeInt(mob.hp);
                    m.writeInt(damage);
                    m.writeInt(id());
                    c.send(Controller.MOB_HP);
                }
                effect(2, 2, mob.x, 2, mob.y - 10);
                effect(1, 1, mob.id, 2, 0);
                if (mob.hp == 0) {
                    effect(0, 2, 0, 2, mob.x, 2, mob.y, 1, 1, 2, 0, 1, 1);
                    effect(5, 2, 0, 1, 1);
                    mob.respawnAt = System.currentTimeMillis() + 8000;
                    World.Drop d = world.drop(zone, world.random.nextInt(2), mob.x, mob.y);
                    for (Client c : zone.players) {
                        writeDrop(c.begin(), d);
                        c.send(Controller.ITEM_DROP);
                    }
                    hero.exp += 10;
                    hero.yen += 5;
                    sendStats();
                    if (hero.child && hero.task == World.CHILD_TASK && World.MAP_IDS[zone.map] == 33
                            && Math.abs(mob.x - World.CHILD_X) <= World.CHILD_RANGE
                            && hero.step < World.taskSteps(hero.task).length - 1) {
                        hero.step++;
                        sendTask();
                    }
                } else {
                    int hit = world.mobDamage(mob);
                    hero.hp = Math.max(0, hero.hp - hit);
                    if (hero.hp == 0) {
                        hero.status = 14;
                    }
                    for (Client c : zone.players) {
                        DataOutputStream m = c.begin();
                        m.writeByte(mob.id);
                        m.writeInt(id());
                        m.writeInt(hit);
                        m.writeInt(hero.hp);
                        c.send(Controller.MOB_HIT);
                    }
                    if (mob.template == 1) {
                        effect(3, 1, mob.id, 2, 0);
                    }
                    if (hero.status == 14) {
                        sendStats();
                    }
                }
            }
        }

        /** Part tables: 7 class heads, 3 heads, 3 bodies, a leg, a weapon and the NPC's head, body
         * and leg, 8 parts each. Each draws one placeholder image (i/1.png to i/7.png).
         */
        private void sendParts() throws IOException {
            DataOutputStream m = begin();
            int[] images = {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 2, 2, 2, 3, 4, 5, 6, 7};
            m.writeShort(images.length);
            for (int i = 0; i < images.length; i++) {
                m.writeByte(8);
                for (int j = 0; j < 8; j++) {
                    m.writeShort(images[i]);
                    m.writeByte(0);
                    m.writeByte(0);
                }
            }
            send(Controller.PART_TABLE);
        }

        private void sendHeroes() throws IOException {
            DataOutputStream m = begin();
            for (Hero h : account.heroes) {
                m.writeBoolean(h != null);
                if (h != null) {
                    m.writeUTF(h.name);
                    m.writeByte(0);
                    writeParts(m, h);
                    m.writeShort(h.level);
                    m.writeUTF("");
                }
            }
            send(Controller.CHAR_LIST);
        }
    }
}
