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

    static final class Hero {
        String name;
        int head, body, level = 1;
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

    public void run() {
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
                line.append('\t').append(h == null ? "" : h.name + ":" + h.head + ":" + h.body + ":" + h.level);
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
                    handle(id, new DataInputStream(new java.io.ByteArrayInputStream(data)));
                }
            } catch (IOException e) {
                // the client left
            } finally {
                clients.remove(this);
                try {
                    socket.close();
                } catch (IOException e) {
                }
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
                received.add("select " + in.readUTF());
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

        /** Part tables: 7 class heads, 3 heads, 3 bodies, a leg and a weapon, 8 parts each. */
        private void sendParts() throws IOException {
            DataOutputStream m = begin();
            m.writeShort(15);
            for (int i = 0; i < 15; i++) {
                m.writeByte(8);
                for (int j = 0; j < 8; j++) {
                    m.writeShort(100 + i * 8 + j);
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
                    m.writeShort(7 + h.head);
                    m.writeShort(10 + h.body);
                    m.writeShort(13);
                    m.writeShort(14);
                    m.writeShort(h.level);
                    m.writeUTF("");
                }
            }
            send(Controller.CHAR_LIST);
        }
    }
}
