/*
 * Turns game actions into outgoing protocol messages. Most methods create a Message for one
 * command byte, write their arguments into its param stream in a fixed order, pass it to the
 * shared connection and then recycle it. Three begin helpers put a sub-command byte under commands
 * -29, -28 or -30, so many methods differ only in that sub-byte and the fields after it. One
 * lazily created instance holds the connection and the last position charMove sent, and login
 * sends the client-info message before the credentials. Some methods also close the open dialog or
 * read local character and scene state while building the payload.
 */
package unnamed;

import java.io.IOException;

import main.GameCanvas;
import main.GameMidlet;

/**
 * Callers reach this through gI(). The builder helpers are static, so the only per-instance state
 * is the connection and the move cache.
 */
public final class Service {

	/**
	 * Every send in this class goes through this handler. It is read from Session_ME.gI() once,
	 * when the instance is built, and later messages keep using that same handler.
	 */
	public ActionHandler connection = Session_ME.gI();
	/**
	 * Built on the first gI() call and reused after that.
	 */
	private static Service instance;
	/**
	 * The last coordinates charMove sent. Both start at 0, so a first move to (0, 0) counts as a
	 * repeat and is dropped.
	 */
	private int lastX, lastY;

	/**
	 * Returns the single instance and creates it only on the first call, so every caller shares
	 * one connection field and one move cache.
	 */
	public static Service gI() {
		return (instance == null) ? instance = new Service() : instance;
	}

	// Commands -29, -28 and -30 wrap a sub-command byte.
	static Message beginMessage(byte number) throws IOException {
        // The sub-command is the first payload byte and callers append their own fields after it.
        // For example, beginMessage(-125) gives command -29 with a payload that starts with -125.
        Message msg;
        (msg = new Message((byte) -29)).param.writeByte(number);
        return msg;
    }

	/**
	 * Same layout as beginMessage under command -28. selectCharToPlay and sendCharInfo build this
	 * same two-byte prefix by hand.
	 */
	public static Message beginPacket(byte number) throws IOException {
        Message msg;
        (msg = new Message((byte) -28)).param.writeByte(number);
        return msg;
    }

	/**
	 * Same layout under command -30. The sub-bytes used here can also appear under -28 as separate
	 * commands: -93 is changePk here but sendPacketString93 under beginPacket.
	 */
	static Message beginRequest(byte number) throws IOException {
        Message msg;
        (msg = new Message((byte) -30)).param.writeByte(number);
        return msg;
    }

	/**
	 * Reports the client's settings and environment in one -29/-125 message. The write order is
	 * the wire layout, so inserting or moving a write shifts every field after it. An IOException
	 * is only printed, so login still goes on to send its credentials.
	 */
	public final void sendClientInfo() {
		try {
			Message msg;
			(msg = beginMessage((byte) -125)).param.writeByte(GameMidlet.launchState);
			msg.param.writeByte(mGraphics.scale);
			msg.param.writeBoolean(GameCanvas.isSoundOn);
			// Width and height are written as ints, while scale and the language index just below
			// are single bytes.
			msg.param.writeInt(GameCanvas.screenWidth);
			msg.param.writeInt(GameCanvas.screenHeight);
			msg.param.writeBoolean(TextField.useFlag);
			msg.param.writeBoolean(GameCanvas.isTouch);
			msg.param.writeUTF(System.getProperty("microedition.platform"));
			// A zero byte and a zero int fill two fixed slots between the platform name and the
			// language index.
			msg.param.writeByte(0);
			msg.param.writeInt(0);
			msg.param.writeByte(mResources.languageIndex);
			msg.param.writeInt(GameMidlet.providerId);
			msg.param.writeUTF(GameMidlet.agentId);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Calls sendClientInfo first so that message reaches the connection ahead of the credentials.
	 * The login message carries username, password and cp, then two empty strings, the stored
	 * value and the status byte.
	 */
	public final void login(String username, String pass, String cp) {
		sendClientInfo();
		try {
			Message msg;
			(msg = beginMessage((byte) -127)).param.writeUTF(username);
			msg.param.writeUTF(pass);
			msg.param.writeUTF(cp);
			msg.param.writeUTF("");
			msg.param.writeUTF("");
			// Reads the value saved under the "random" key each time login runs, so whatever was
			// last stored there is what goes out.
			msg.param.writeUTF(RMS.loadString("random"));
			msg.param.writeByte(GameMidlet.status);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain command 118 with three strings. sendStringShort uses the same command with a string
	 * then a short, so the two share a command byte but not a layout.
	 */
	private void sendAccountInfo(String userName, String passWord, String categoryChar) {
		try {
			Message msg;
			(msg = new Message((byte) 118)).param.writeUTF(userName);
			msg.param.writeUTF(passWord);
			msg.param.writeUTF(categoryChar);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sub-command -122 under -29, carrying one string.
	 */
	public final void sendName(String user) {
		try {
			Message msg;
			(msg = beginMessage((byte) -122)).param.writeUTF(user);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public final void requestChangeMap() {
		// Command -17 with no payload. There is no try block because nothing here throws a checked
		// IOException.
		Message msg = new Message((byte) -17);
		connection.sendMessage(msg);
		msg.recycle();
	}

	public final void requestChangeZone(int zoneID, int conIndex) {
		// Both indices go out as single bytes. Any exception is discarded without a trace, and
		// recycle is skipped in that case because it sits inside the try.
		Message msg = new Message((byte) 28);
		try {
			msg.param.writeByte(zoneID);
			msg.param.writeByte(conIndex);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (Exception e) {

		}
	}

	public final void charMove(int xEnd, int yEnd) {
		try {
			// Skips the send when the target equals the last sent point. For example,
			// charMove(120, 80) called twice sends one message.
			if (xEnd - lastX == 0 && yEnd - lastY == 0) {
				return;
			}
			Message msg;
			(msg = new Message((byte) 1)).param.writeShort(xEnd);
			msg.param.writeShort(yEnd);
			// The cache is updated once both coordinates are written as shorts, before the message
			// is handed to the connection.
			this.lastX = xEnd;
			this.lastY = yEnd;
			connection.sendMessage(msg);
			msg.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// --- SELECT CHARACTER TO PLAY ---
	public final void selectCharToPlay(String charName) {
		// Builds the -28 prefix by hand with sub-command -126, the same bytes beginPacket(-126)
		// would produce, then adds the name. sendMessage runs outside the try, so it runs even if
		// writing the name failed.
		Message msg = new Message((byte) -28);
		try {
			msg.param.writeByte(-126);
			msg.param.writeUTF(charName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.sendMessage(msg);
	}

	// --- ADD NEW CHARACTER ---
	public final void sendCharInfo(String chaName, int wearHead, int wearBody) {
		// Same hand-built -28 prefix with sub-command -125: the name, then head and body as one
		// byte each.
		Message msg = new Message((byte) -28);
		try {
			msg.param.writeByte(-125);
			msg.param.writeUTF(chaName);
			msg.param.writeByte(wearHead);
			msg.param.writeByte(wearBody);
		} catch (Exception e) {
			e.printStackTrace();
		}
		connection.sendMessage(msg);
	}

	private void sendByteCommand(int byteValue) {
		// Packet sub-command -108 plus one byte. Here, as in most senders below, recycle sits in
		// finally so it runs after the send returns.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -108)).param.writeByte(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendBytePair(int b1, int b2) {
		// Command 42 with two single-byte fields in argument order.
		Message msg = null;
		try {
			(msg = new Message((byte) 42)).param.writeByte(b1);
			msg.param.writeByte(b2);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntByte(int intVal, int b1) {
		// Command 94: an int followed by one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 94)).param.writeInt(intVal);
			msg.param.writeByte(b1);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void upPotential(int index, int perCent) {
		// Request -109: the stat index as a byte, then the amount as a short.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -109)).param.writeByte(index);
			msg.param.writeShort(perCent);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void upSkill(int skillID, int pointAdd) {
		// Request -108 with the reverse layout of upPotential: the skill id as a short first, then
		// the points as a byte.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -108)).param.writeShort(skillID);
			msg.param.writeByte(pointAdd);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendSlotIndex(int index) {
		// Command 15 with one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 15)).param.writeByte(index);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendTargetId(int id) {
		// Command 108. The id is written as a single byte even though the parameter is an int.
		Message msg = null;
		try {
			(msg = new Message((byte) 108)).param.writeByte(id);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendFlag(int flag) {
		// Command 16 with one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 16)).param.writeByte(flag);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void itemBagToBox(int PlayerId) {
		// Command 17 with one byte taken from the argument.
		Message msg = null;
		try {
			(msg = new Message((byte) 17)).param.writeByte(PlayerId);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void useItem(int id) {
		// Sends command 11 with the bag slot, then checks the local bag.
		Message msg = null;
		try {
			(msg = new Message((byte) 11)).param.writeByte(id);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
		// Reads arrItemBag after the send and outside the try, so id must also be a valid bag
		// index. If that slot holds an item with template type 24, the game screen is reset and an
		// empty info dialog is shown.
		if (Char.getMyChar().arrItemBag[id] != null
				&& Char.getMyChar().arrItemBag[id].template.type == 24) {
			GameScr.gI().resetSc();
			InfoDlg.show("");
		}
	}

	public final void sendItemCount(int id, int count) {
		// Closes the open dialog, then sends command 14: the item byte, plus a count int only when
		// count is above 1. (3, 1) sends just the byte, while (3, 5) sends the byte and the int 5,
		// so a count of 1 or less is implied by the shorter message.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 14)).param.writeByte(id);
			if (count > 1) {
				msg.param.writeInt(count);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemCountAlt(int id, int count) {
		// Same payload as sendItemCount but leaves the dialog open.
		Message msg = null;
		try {
			(msg = new Message((byte) 14)).param.writeByte(id);
			if (count > 1) {
				msg.param.writeInt(count);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendStackedItem(int id, int index, int count) {
		// Command 13: two bytes, then the quantity as a short only when it is above 1. (2, 7, 4)
		// adds the short 4, while (2, 7, 1) ends after the second byte. Closes the dialog first.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 13)).param.writeByte(id);
			msg.param.writeByte(index);
			if (count > 1) {
				msg.param.writeShort(count);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void buyItem(int id, int index, int qty) {
		// Same wire layout as sendStackedItem, without closing the dialog.
		Message msg = null;
		try {
			(msg = new Message((byte) 13)).param.writeByte(id);
			msg.param.writeByte(index);
			if (qty > 1) {
				msg.param.writeShort(qty);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void selectSkill(int skillId) {
		// Command 41 with the skill id as a short.
		Message msg = null;
		try {
			(msg = new Message((byte) 41)).param.writeShort(skillId);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequest77() {
		// Request -77 with nothing after the sub-command byte.
		Message msg = null;
		try {
			msg = beginRequest((byte) -77);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void openUIZone() {
		// Command 36 with no payload.
		Message msg = null;
		try {
			msg = new Message((byte) 36);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void useItemChangeMap(int b0, int b1) {
		// Command 12 with two bytes in argument order.
		Message msg = null;
		try {
			(msg = new Message((byte) 12)).param.writeByte(b0);
			msg.param.writeByte(b1);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void openMenu(int battlePointID) {
		// Command 40 with the id as a short.
		Message msg = null;
		try {
			(msg = new Message((byte) 40)).param.writeShort(battlePointID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void menu(int menuID, int indexUI, int state) {
		// Command 29 with three bytes: menu, UI index, state.
		Message msg = null;
		try {
			(msg = new Message((byte) 29)).param.writeByte(menuID);
			msg.param.writeByte(indexUI);
			msg.param.writeByte(state);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendShortId(short intValue) {
		// Command 34 with one short.
		Message msg = null;
		try {
			(msg = new Message((byte) 34)).param.writeShort(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendShortString(short typeUI, String strValue) {
		// Command 92 with a short then a string. sendShortStringByte uses the same command and
		// appends a tag byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 92)).param.writeShort(typeUI);
			msg.param.writeUTF(strValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void requestItem(int menuId) {
		// Request -103 with one byte.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -103)).param.writeByte(menuId);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequest107() {
		// Request -107 with no further fields. The next method differs only in its sub-byte, -106.
		Message msg = null;
		try {
			msg = beginRequest((byte) -107);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequest106() {
		Message msg = null;
		try {
			msg = beginRequest((byte) -106);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntRequest105(int intValue) {
		// Request -105 with one int. sendIntRequest104 below has the same layout under -104.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -105)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntRequest104(int intValue) {
		Message msg = null;
		try {
			(msg = beginRequest((byte) -104)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemList(Item[] vecItem) {
		// Closes the dialog, then writes the playerId byte of each non-null entry in array order,
		// with no count before them. The number of items is implied only by the payload length:
		// [A, null, B] sends two bytes. vecItem itself must not be null.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			msg = new Message((byte) 19);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemListWithFlag(Item item, Item[] vecItem, boolean flag) {
		// Command 21: the flag, the main item's byte, then the bytes of the non-null list entries.
		// The main item is written again if it also appears in vecItem.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 21)).param.writeBoolean(flag);
			msg.param.writeByte(item.playerId);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemListNoFlag(Item item, Item[] vecItem) {
		// Same as sendItemListWithFlag with the flag fixed to false and no dialog close.
		Message msg = null;
		try {
			(msg = new Message((byte) 21)).param.writeBoolean(false);
			msg.param.writeByte(item.playerId);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemArray(Item[] vecItem) {
		// Command 20 with the same count-free id list as sendItemList.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			msg = new Message((byte) 20);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void crystalCollectLock(Item[] vecItem) {
		// Same command-20 payload as sendItemArray but leaves the dialog open.
		Message msg = null;
		try {
			msg = new Message((byte) 20);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItem(Item item) {
		// Closes the dialog and sends command 22 with the item's single byte.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 22)).param.writeByte(item.playerId);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue44(int charID) {
		// Command 44 with one int. The next two methods have the same layout under 99 and 106.
		Message msg = null;
		try {
			(msg = new Message((byte) 44)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue99(int charID) {
		Message msg = null;
		try {
			(msg = new Message((byte) 99)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue106(int charID) {
		Message msg = null;
		try {
			(msg = new Message((byte) 106)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendByteValue107(int leaveParty) {
		// Command 107 with one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 107)).param.writeByte(leaveParty);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendIntValue66(int charID) {
		// Command 66 with one int.
		Message msg = null;
		try {
			(msg = new Message((byte) 66)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void requestFriendList() {
		// Command 56 with no payload. The next two have the same shape under 57 and 46.
		Message msg = null;
		try {
			msg = new Message((byte) 56);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void requestEnemyList() {
		Message msg = null;
		try {
			msg = new Message((byte) 57);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void requestClan() {
		Message msg = null;
		try {
			msg = new Message((byte) 46);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemCountAndIds(int count, Item[] vecItem) {
		// Unlike sendItemList, this writes how many ids follow. The first loop counts the non-null
		// entries so that byte can go before them, and the second loop writes them. With count 500
		// and [A, null, B], the payload is the int 500, the byte 2, then A's and B's bytes.
		Message msg = null;
		try {
			(msg = new Message((byte) 45)).param.writeInt(count);
			int total = 0;
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					total++;
				}
			}
			msg.param.writeByte(total);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	// type 0 sends nothing; type 1 or 2 picks the command when both mobs and chars are targeted
	public final void sendPlayerAttack(MyVector vMob, MyVector vChar, int type) {
		Message msg = null;
		if (type == 0) {
			return;
		}
		try {
			// With both lists non-empty, the message holds a mob count byte, the mob ids as bytes,
			// then one int per char with no char count. The number of chars is implied by length.
			if (vMob.size() > 0 && vChar.size() > 0) {
				if (type == 1) {
					msg = new Message((byte) 4);
				} else if (type == 2) {
					msg = new Message((byte) 73);
				}
				msg.param.writeByte(vMob.size());
				for (int i = 0; i < vMob.size(); i++) {
					Mob mob = (Mob) vMob.elementAt(i);
					msg.param.writeByte(mob.mobId);
				}
				for (int j = 0; j < vChar.size(); j++) {
					Char _char = null;
					// A null char still takes its slot, written as -1, so later ids keep their
					// positions.
					if ((_char = (Char) vChar.elementAt(j)) != null) {
						msg.param.writeInt(_char.charID);
					} else {
						msg.param.writeInt(-1);
					}
				}
			} else if (vMob.size() > 0) {
				// Only mobs gives command 60 and only chars gives command 61, each with ids only
				// and no count before them.
				msg = new Message((byte) 60);
				for (int i = 0; i < vMob.size(); i++) {
					Mob mob = (Mob) vMob.elementAt(i);
					msg.param.writeByte(mob.mobId);
				}
			} else if (vChar.size() > 0) {
				msg = new Message((byte) 61);
				for (int j = 0; j < vChar.size(); j++) {
					Char _char = (Char) vChar.elementAt(j);
					msg.param.writeInt(_char.charID);
				}
			}
			// msg is still null here only when both vectors are empty, and then nothing is sent.
			// Exceptions in this method are dropped without a trace.
			if (msg == null) {
				return;
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
		}
	}

	public final void pickItem(int itemMapID) {
		// Command -14 with the map item id as a short. Compare sendByteValueMinus12 below, which
		// sends a single byte under -12.
		Message msg = null;
		try {
			(msg = new Message((byte) -14)).param.writeShort(itemMapID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendByteValueMinus12(int itemMapID) {
		Message msg = null;
		try {
			(msg = new Message((byte) -12)).param.writeByte(itemMapID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void returnTownFromDead() {
		// Command -9 with no payload. wakeUpFromDead sends -10 the same way.
		Message msg = null;
		try {
			msg = new Message((byte) -9);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void wakeUpFromDead() {
		Message msg = null;
		try {
			msg = new Message((byte) -10);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void getTask(int taskId, int index) {
		// Command 47 with two bytes: task id, then index.
		Message msg = null;
		try {
			(msg = new Message((byte) 47)).param.writeByte(taskId);
			msg.param.writeByte(index);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void chat(String text) {
		// Command -23 with one string. The party, private and other text senders use -20, -22, -21
		// and -19.
		Message msg = null;
		try {
			(msg = new Message((byte) -23)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketString78(String strValue) {
		// Packet sub-command -78 followed by one string.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -78)).param.writeUTF(strValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal122() {
		// Packet -28 whose payload is only the sub-command byte. The four methods after this one
		// differ only in that byte.
		Message msg = null;
		try {
			msg = beginPacket((byte) -122);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal121() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -121);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal120() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -120);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal119() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -119);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal101() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -101);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue43(int charID) {
		// Command 43 with one int.
		Message msg = null;
		try {
			(msg = new Message((byte) 43)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendString59(String strValue) {
		// Command 59 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) 59)).param.writeUTF(strValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void addPartyAccept(int charID) {
		// Command 80 with one int.
		Message msg = null;
		try {
			(msg = new Message((byte) 80)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendIntValue81(int byteValue) {
		// Command 81. The parameter is written as an int, not a byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 81)).param.writeInt(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue65(int charID) {
		// Command 65 with one int. contributeToClan uses the same layout under 68.
		Message msg = null;
		try {
			(msg = new Message((byte) 65)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void contributeToClan(int byteValue) {
		Message msg = null;
		try {
			(msg = new Message((byte) 68)).param.writeInt(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void buffLive(int buffLive) {
		// Request -79 with one int. Packet -79 in sendPacketSignal79 is a different command
		// because its header is -28.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -79)).param.writeInt(buffLive);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void addParty(String AddName) {
		// Command 79 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) 79)).param.writeUTF(AddName);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketByte109(int byteValue) {
		// Packet -109 with one byte.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -109)).param.writeByte(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void changePk(int id) {
		// Request -93 with one byte.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -93)).param.writeByte(id);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestByte87(int byteValue) {
		// Request -87 with one byte. sendRequestByte86 has the same layout under -86.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -87)).param.writeByte(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestByte86(int byteValue) {
		Message msg = null;
		try {
			(msg = beginRequest((byte) -86)).param.writeByte(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}
	
	

	public final void sendUseSkillMyBuff() {
		// Command 74 with the local character's direction, read at send time, as one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 74)).param.writeByte(Char.getMyChar().direction);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void createParty() {
		// Request -88 with no further fields. Packet -88 in sendThreeBytes is separate.
		Message msg = null;
		try {
			msg = beginRequest((byte) -88);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendBoolFlag(boolean flag) {
		// Request -76 with one boolean.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -76)).param.writeBoolean(flag);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void outParty() {
		// Command 83 with no payload.
		Message msg = null;
		try {
			msg = new Message((byte) 83);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendRequest85() {
		// Request -85 with no further fields.
		Message msg = null;
		try {
			msg = beginRequest((byte) -85);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendByteValue100(int byteValue) {
		// Command 100 with one byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 100)).param.writeByte(byteValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendCharIds(MyVector vChar) {
		// Command 25: the vector size as one byte, then each element's charID as an int in vector
		// order. Every element is cast to Char, so the vector must hold only Char objects.
		Message msg = null;
		try {
			(msg = new Message((byte) 25)).param.writeByte(vChar.size());
			for (int i = 0; i < vChar.size(); i++) {
				Char _char = (Char) vChar.elementAt(i);
				msg.param.writeInt(_char.charID);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendRequest84() {
		// Request -84 with no further fields.
		Message msg = null;
		try {
			msg = beginRequest((byte) -84);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestString83(String charName) {
		// Request -83 with one string.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -83)).param.writeUTF(charName);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void pleaseInputParty(String playerName) {
		// Command 23 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) 23)).param.writeUTF(playerName);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void addFriend(String name) {
		// Command 24 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) 24)).param.writeUTF(name);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void inviteTrade(String charName) {
		// Command 93: the name, then a fixed zero byte.
		Message msg = null;
		try {
			(msg = new Message((byte) 93)).param.writeUTF(charName);
			msg.param.writeByte(0);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void chatParty(String text) {
		// Command -20 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) -20)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendStringMinus21(String text) {
		// Command -21 with one string. sendTwoStringsByte reuses -21 and appends a tag byte.
		Message msg = null;
		try {
			(msg = new Message((byte) -21)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}
	
	public final void chatPrivate(String name, String text) {
		// Command -22: the recipient name first, then the text.
		Message msg = null;
		try {
			(msg = new Message((byte) -22)).param.writeUTF(name);
			msg.param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendStringMinus19(String text) {
		// Command -19 with one string.
		Message msg = null;
		try {
			(msg = new Message((byte) -19)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}
	
	private void sendPacketStringPair99(String name, String text) {
		// Packet -99 with two strings in argument order.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -99)).param.writeUTF(name);
			msg.param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendBytesWithTag(String name, byte[] bytes, byte tag) {
		// Request -67: the name, the array length as an int, the raw bytes, then the tag. The
		// length marks where the bytes end and the tag begins; a 3-byte array gives int 3, three
		// bytes, then the tag. bytes must not be null.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -67)).param.writeUTF(name);
			msg.param.writeInt(bytes.length);
			msg.param.write(bytes);
			msg.param.writeByte(tag);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestString65(String text) {
		// Request -65 with one string.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -65)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketStringInt97(String text, int indexUI) {
		// The int is written before the text, the reverse of the argument order.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -97)).param.writeInt(indexUI);
			msg.param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt115(int charID) {
		// Packet -115 with one int.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -115)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal113() {
		// Packet -113 with no further fields. The next three differ only in the sub-byte: -112,
		// -111 and -114.
		Message msg = null;
		try {
			msg = beginPacket((byte) -113);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal112() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -112);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal111() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -111);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal114() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -114);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestInt63(int charID) {
		// Request -63 with one int. The next three use the same layout under -61, -62 and -60.
		Message msg = null;
		try {
			(msg = beginRequest((byte) -63)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestInt61(int charID) {
		Message msg = null;
		try {
			(msg = beginRequest((byte) -61)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestInt62(int charID) {
		Message msg = null;
		try {
			(msg = beginRequest((byte) -62)).param.writeInt(charID);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendRequestInt60(int intValue) {
		Message msg = null;
		try {
			(msg = beginRequest((byte) -60)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketString95(String text) {
		// Packet -95 with one string.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -95)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketStringByte94(String name, int b) {
		// Packet -94: a string, then one byte.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -94)).param.writeUTF(name);
			msg.param.writeByte(b);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketString93(String text) {
		// Packet -93 with one string, separate from changePk's request -93.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -93)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal92() {
		// Packet -92 with no further fields.
		Message msg = null;
		try {
			msg = beginPacket((byte) -92);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt90(int intValue) {
		// Packet -90 with one int. sendPacketInt89 has the same layout under -89.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -90)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt89(int intValue) {
		Message msg = null;
		try {
			(msg = beginPacket((byte) -89)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal91() {
		// Packet -91 with no further fields.
		Message msg = null;
		try {
			msg = beginPacket((byte) -91);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendThreeBytes(int slotIndex, int toX, int toY) {
		// Packet -88: the slot, then x and y as one byte each.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -88)).param.writeByte(slotIndex);
			msg.param.writeByte(toX);
			msg.param.writeByte(toY);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketString87(String text) {
		// Packet -87 with one string. sendPacketString70 has the same layout under -70.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -87)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketString70(String text) {
		Message msg = null;
		try {
			(msg = beginPacket((byte) -70)).param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal68() {
		// Packet -68 with no further fields. The next two differ only in the sub-byte: -69 and
		// -62.
		Message msg = null;
		try {
			msg = beginPacket((byte) -68);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal69() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -69);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal62() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -62);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendByteInt(int byteValue, int intValue) {
		// Packet -85: one byte, then one int.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -85)).param.writeByte(byteValue);
			msg.param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt105(int intValue) {
		// Packet -105 with one int. The same layout follows under -102 and, after sendIntPair,
		// under -103.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -105)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt102(int intValue) {
		Message msg = null;
		try {
			(msg = beginPacket((byte) -102)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntPair(int intValue1, int intValue2) {
		// Packet -104 with two ints in argument order.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -104)).param.writeInt(intValue1);
			msg.param.writeInt(intValue2);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketInt103(int intValue) {
		Message msg = null;
		try {
			(msg = beginPacket((byte) -103)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal82() {
		// Packet -82 with no further fields. sendPacketSignal79 differs only in its sub-byte.
		Message msg = null;
		try {
			msg = beginPacket((byte) -82);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendPacketSignal79() {
		Message msg = null;
		try {
			msg = beginPacket((byte) -79);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemInt(Item item, int intValue) {
		// Command 102: the item's byte, then an int.
		Message msg = null;
		try {
			(msg = new Message((byte) 102)).param.writeByte(item.playerId);
			msg.param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue104(int intValue) {
		// Command 104 with one int. sendIntValue105 has the same layout under 105.
		Message msg = null;
		try {
			(msg = new Message((byte) 104)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendIntValue105(int intValue) {
		Message msg = null;
		try {
			(msg = new Message((byte) 105)).param.writeInt(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendSceneByte() {
		// The packet's only field is GameScr.selectedIndex, read at send time, so the selection
		// must be set before calling.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -72)).param.writeByte(GameScr.selectedIndex);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendSceneString(String text) {
		// Packet -61: the current selectedIndex, then the text.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -61)).param.writeByte(GameScr.selectedIndex);
			msg.param.writeUTF(text);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendSceneSignal() {
		// Packet -60 with only the current selectedIndex.
		Message msg = null;
		try {
			(msg = beginPacket((byte) -60)).param.writeByte(GameScr.selectedIndex);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendForgeItems(Item[] vecItem) {
		// Command 110. The first loop writes only the first item with template id 10 or 11, then
		// stops. The second loop writes every item with template id 455 or 456. Slots holding 11,
		// 455, 10, 456 send the 11-item's byte, then both 455/456 bytes, and the 10-item is left
		// out. With no 10/11 item, the payload starts straight with the others.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			msg = new Message((byte) 110);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 10 || vecItem[i].template.id == 11)) {
					msg.param.writeByte(vecItem[i].playerId);
					break;
				}
			}
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 455 || vecItem[i].template.id == 456)) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void luyenthach(Item[] vecItem) {
		// Same payload as sendForgeItems, but it does not close the dialog and scans only indices
		// 0 to 23. vecItem needs at least 24 entries, and slots past 23 are ignored.
		Message msg = null;
		try {
			msg = new Message((byte) 110);
			for (int i = 0; i < 24; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 10 || vecItem[i].template.id == 11)) {
					msg.param.writeByte(vecItem[i].playerId);
					break;
				}
			}
			for (int i = 0; i < 24; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 455 || vecItem[i].template.id == 456)) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemAndIngredients(Item item, Item[] vecItem) {
		// Closes the dialog, then sends command 111: the main item's byte, then every entry with
		// template id 455, 456 or 457, in array order.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 111)).param.writeByte(item.playerId);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 455 || vecItem[i].template.id == 456 || vecItem[i].template.id == 457)) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}

			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemAndIngredientsFixed(Item item, Item[] vecItem) {
		// Same payload as sendItemAndIngredients, but it scans only indices 0 to 23 and leaves the
		// dialog open. vecItem needs at least 24 entries.
		Message msg = null;
		try {
			(msg = new Message((byte) 111)).param.writeByte(item.playerId);
			for (int i = 0; i < 24; i++) {
				if (vecItem[i] != null
						&& (vecItem[i].template.id == 455 || vecItem[i].template.id == 456 || vecItem[i].template.id == 457)) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}

			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemIngredientsCheck(Item item, Item[] vecItem) {
		// Command 112: the main item, then every template-454 entry. Ids are written while they
		// are counted, but the message goes out only when at least 20 were found.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 112)).param.writeByte(item.playerId);
			int count = 0;
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null && vecItem[i].template.id == 454) {
					msg.param.writeByte(vecItem[i].playerId);
					count++;
				}
			}
			// With 19 matches, the player sees the not-enough-material dialog and nothing is sent.
			// The return still passes through finally, so the unsent message is recycled.
			if (count < 20) {
				GameCanvas.showDialog(mResources.notEnoughMaterialMsg);
				return;
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendShortValue(int intValue) {
		// Command 113 with one short.
		Message msg = null;
		try {
			(msg = new Message((byte) 113)).param.writeShort(intValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendTwoStringsByte(String text1, String text2, byte tag) {
		Message msg = null;
		// Joins the two texts with one space, so ("ab", "cd") becomes "ab cd". String.valueOf and
		// append turn a null part into the text "null". The result goes under command -21 with a
		// tag byte after it, and any exception is dropped silently.
		String combined = new StringBuffer(String.valueOf(text1)).append(" ").append(text2).toString();
		try {
			msg = new Message((byte) -21);
			msg.param.writeUTF(combined);
			msg.param.writeByte(tag);
			connection.sendMessage(msg);
		} catch (Exception e) {
		} finally {
			msg.recycle();
		}
	}

	public final void sendStringShort(short shortValue, String text) {
		// Command 118: the text first, then the short, the reverse of the argument order.
		Message msg = null;
		try {
			(msg = new Message((byte) 118)).param.writeUTF(text);
			msg.param.writeShort(shortValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendAttackMobFast(short mobId) {
		// Command 119. The mob id is written as one byte although the parameter is a short.
		Message msg = null;
		try {
			(msg = new Message((byte) 119)).param.writeByte(mobId);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendAccountInfo123(String userName, String passWord, String categoryChar) {
		// The same three strings as sendAccountInfo, but under -29 with sub-command -123 instead
		// of plain command 118.
		try {
			Message msg;
			(msg = beginMessage((byte) -123)).param.writeUTF(userName);
			msg.param.writeUTF(passWord);
			msg.param.writeUTF(categoryChar);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// gui tin nhan tagByte roi string
	public final void sendByteString(byte tagByte, String string) {
		// This is plain command 121, not a -28 packet like sendByteShort below.
		Message msg = null;
		try {
			(msg = new Message((byte) 121)).param.writeByte(tagByte);
			msg.param.writeUTF(string);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	// gui tin nhan tagByte roi short
	public final void sendByteShort(byte tagByte, short shortValue) {
		// Packet sub-command 122 under -28, with the tag byte first and then the short.
		Message msg = null;
		try {
			(msg = beginPacket((byte) 122)).param.writeByte(tagByte);
			msg.param.writeShort(shortValue);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	// gui tin nhan tagShort roi string
	public final void sendShortStringByte(short shortValue, String text, byte tag) {
		// Command 92 like sendShortString, with the tag byte appended after the text.
		Message msg = null;
		try {
			(msg = new Message((byte) 92)).param.writeShort(shortValue);
			msg.param.writeUTF(text);
			msg.param.writeByte(tag);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	private void sendSevenStrings(String s1, String s2, String s3, String s4, String s5, String s6,
			String s7) {
		// Command 123 with seven strings in parameter order. recycle is inside the try, so it is
		// skipped when a write throws.
		try {
			Message msg;
			msg = new Message((byte) 123);
			msg.param.writeUTF(s1);
			msg.param.writeUTF(s2);
			msg.param.writeUTF(s3);
			msg.param.writeUTF(s4);
			msg.param.writeUTF(s5);
			msg.param.writeUTF(s6);
			msg.param.writeUTF(s7);
			connection.sendMessage(msg);
			msg.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// gui tin nhan tagByte = 4 roi byte
	public final void sendByteTagged(byte tag) {
		// Writes the fixed selector 4 and then tag. This matches sendByteShort(4, ...) except that
		// the last field here is one byte instead of a short.
		Message msg = null;
		try {
			(msg = beginPacket((byte) 122)).param.writeByte(4);
			msg.param.writeByte(tag);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	// gui tin nhan TradeAction
	public final void sendTradeAction(byte type, Item selectedItem,
			Item selectedIngredient, Item[] mainTabGemItems) {
		// Closes the dialog and writes type first. Type 0 adds the selected item, the ingredient
		// and every non-null gem. Type 1 adds the ingredient and the gems, types 2 and 3 the
		// ingredient alone, and any other type sends only the type byte. Only the arguments a type
		// reads must be non-null; type 2 never touches selectedItem or mainTabGemItems.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			(msg = new Message((byte) 124)).param.writeByte(type);
			if (type == 0) {
				msg.param.writeByte(selectedItem.playerId);
				msg.param.writeByte(selectedIngredient.playerId);
				for (int i = 0; i < mainTabGemItems.length; i++) {
					if (mainTabGemItems[i] != null) {
						msg.param.writeByte(mainTabGemItems[i].playerId);
					}
				}
			} else if(type == 1) {
				msg.param.writeByte(selectedIngredient.playerId);
				for (int i = 0; i < mainTabGemItems.length; i++) {
					if (mainTabGemItems[i] != null) {
						msg.param.writeByte(mainTabGemItems[i].playerId);
					}
				}
			} else if(type == 2 || type == 3){
				msg.param.writeByte(selectedIngredient.playerId);
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	public final void sendItemList126(Item[] vecItem) {
		// Closes the dialog and sends command 126 with the same count-free id list as
		// sendItemList.
		GameCanvas.dialog.close();
		Message msg = null;
		try {
			msg = new Message((byte) 126);
			for (int i = 0; i < vecItem.length; i++) {
				if (vecItem[i] != null) {
					msg.param.writeByte(vecItem[i].playerId);
				}
			}
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	final void requestSkillEffect(short s) {
		// Command 125 with selector 1, then the id as a short. requestSkillSprite uses selector 2
		// with the same layout, so the selector is what tells the two requests apart.
		Message msg = null;
		try {
			(msg = new Message((byte) 125)).param.writeByte(1);
			msg.param.writeShort(s);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

	final void requestSkillSprite(int i) {
		// Selector 2, and the int argument is written as a short.
		Message msg = null;
		try {
			(msg = new Message((byte) 125)).param.writeByte(2);
			msg.param.writeShort(i);
			connection.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			msg.recycle();
		}
	}

}
