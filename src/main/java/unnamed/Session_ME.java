package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.io.SocketConnection;

import main.GameCanvas;
import main.GameMidlet;

public final class Session_ME implements ActionHandler{
    public static Session_ME instance = new Session_ME();
    public DataOutputStream outputStream;
    public DataInputStream inputStream;
    public IMessageHandler messageHandler;
    public SocketConnection socket;
    public boolean connecting;
    public boolean pending;
    MessageQueue sendQueue = new MessageQueue(this);
    MessageReceiver receiver = new MessageReceiver(this);
    private Thread connectThread;
    Thread writerThread;
    Thread readerThread;
    private Thread keepAliveThread;
    public int bytesSent;
    public int bytesReceived;
    public long lastTime;
    boolean encrypted;
    public byte[] cryptKey = null;
    private byte readKeyIndex;
    private byte writeKeyIndex;
    private long lastActivity;
    public String sessionId = "";
    public static String host;
    public static int port;
    public static byte serverIndex;
    public static boolean loginRequested;
    private static Object lock = new Object();

    public static Session_ME gI(){
    	return Session_ME.instance;
    }

    public final void connect(String serverAddr, int port) {
		String addr = "socket://" + serverAddr + ":" + port;
		if (GameCanvas.isBlackberry) {
			if (GameCanvas.isSoundOn) {
				addr += ";deviceside=true";
			} else {
				addr += ";interface=wifi";
			}
		}

		System.out.println("connect to " + addr + " : " + GameMidlet.status);
		if (this.connecting || this.pending)
			return;
		this.encrypted = false;
		this.socket = null;
		this.connectThread = new Thread(new ConnectTask(this, addr));
		this.connectThread.start();
		host = serverAddr;
		Session_ME.port = port;
		serverIndex = GameMidlet.status;
	}

    public final void sendMessage(Message msg){
    	this.sendQueue.items.addElement(msg);
    }

    synchronized void writeMessage(Message msg){
		byte[] body = msg.body.toByteArray();
		try {
			int size;
			if (this.encrypted) {
				this.outputStream.writeByte(encryptByte(msg.id));
			} else {
				this.outputStream.writeByte(msg.id);
			}
			if (body != null) {
				size = body.length;
				// message -31 always carries a plain length
				if (msg.id != -31 && this.encrypted) {
					this.outputStream.writeByte(encryptByte((byte) (size >> 8)));
					this.outputStream.writeByte(encryptByte((byte) size));
				} else {
					this.outputStream.writeShort(size);
				}
				if (this.encrypted) {
					for (int i = 0; i < body.length; i++) {
						body[i] = encryptByte(body[i]);
					}
				}
				this.outputStream.write(body);
				this.bytesSent += (5 + body.length);
			} else {
				this.outputStream.writeShort(0);
				this.bytesSent += 5;
			}
			this.outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte encryptByte(byte b) {
		byte result = (byte) ((b & 0xFF) ^ (this.cryptKey[this.writeKeyIndex++] & 0xFF));
		if (this.writeKeyIndex >= this.cryptKey.length) {
			this.writeKeyIndex = (byte) (this.writeKeyIndex % this.cryptKey.length);
		}
		return result;
	}

    public final void close(){
    	Code code = Code.code;
    	Code.onConnectionEnd();
    	this.disconnect();
    }

    public final void disconnect(){
		this.encrypted = false;
		this.connecting = false;
		this.pending = false;
		this.cryptKey = null;
		this.readKeyIndex = 0;
		this.writeKeyIndex = 0;
		this.sendQueue.items.removeAllElements();
		try {
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
			if (this.outputStream != null) {
				this.outputStream.close();
				this.outputStream = null;
			}
			if (this.inputStream != null) {
				this.inputStream.close();
				this.inputStream = null;
			}
			if (this.writerThread != null) {
				if (this.writerThread.isAlive()) {
					this.writerThread.interrupt();
				}
				this.writerThread = null;
			}
			if (this.connectThread != null) {
				if (this.connectThread.isAlive()) {
					this.connectThread.interrupt();
				}
				this.connectThread = null;
			}
			if (this.readerThread != null) {
				if (this.readerThread.isAlive()) {
					this.readerThread.interrupt();
				}
				this.readerThread = null;
			}
			if (this.keepAliveThread != null) {
				if (this.keepAliveThread.isAlive()) {
					this.keepAliveThread.interrupt();
				}
				this.keepAliveThread = null;
			}
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public final void switchToMe() {
		if (GameCanvas.currentScreen != GameCanvas.selectsvScr) {
			GameCanvas.instance.doResetToLoginScr();
		}
		
		if (loginRequested) {
			doResetToLoginScr();			
		} else {			
			loginRequested = true;
			new Thread(new Login(this)).start();
		}
	}

    public static void doResetToLoginScr() {
		synchronized (lock) {
			lock.notifyAll();
		}
	}

	static byte decryptByte(Session_ME session, byte b) {
		byte result = (byte) ((session.cryptKey[session.readKeyIndex++] & 0xFF) ^ (b & 0xFF));
		if (session.readKeyIndex >= session.cryptKey.length) {
			session.readKeyIndex = (byte) (session.readKeyIndex % session.cryptKey.length);
		}
		return result;
	}

    static void waitFor(long millis) {
		synchronized (lock) {
			try {
				lock.wait(millis);
			} catch (Exception e) {
			}
		}
	}
}
