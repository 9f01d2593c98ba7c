package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

import main.GameMidlet;

/**
 * Opens the socket and its streams, starts the writer and the reader, then reports the start; a
 * failed open reports the close. The host named in server.txt, when there is one, replaces the
 * address's host.
 */
public final class ConnectTask implements Runnable {
    private final Session_ME session;
    private String addr;

    public ConnectTask(Session_ME session, String addr) {
        this.session = session;
        this.addr = addr;
    }

    public void run() {
        Session_ME s = this.session;
        s.pending = true;
        if (GameMidlet.serverHost.length() > 0) {
            // The search for ':' starts after the scheme so the scheme's own colon is skipped, and
            // everything from the port colon on is kept with the new host.
            int portAt = this.addr.indexOf(':', "socket://".length());
            this.addr = "socket://" + GameMidlet.serverHost + this.addr.substring(portAt);
        }
        try {
            s.socket = (SocketConnection) Connector.open(this.addr);
            s.outputStream = new DataOutputStream(s.socket.openOutputStream());
            s.inputStream = new DataInputStream(s.socket.openInputStream());
            // The time and flags are set before the writer and reader start, so both threads find
            // them already in place.
            s.lastTime = System.currentTimeMillis();
            s.connecting = true;
            s.pending = false;
            (s.writerThread = new Thread(s.sendQueue)).start();
            (s.readerThread = new Thread(s.receiver)).start();
            s.messageHandler.onStart();
        } catch (Exception e) {
            // Pending is cleared on the failure path as well, so no connect stays marked as in
            // progress.
            s.pending = false;
            s.messageHandler.onClose();
        }
    }
}
