package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The rules the jobs rest on, run on the classes alone: the frame and key stream, the tile
 * queries, the way to a map, text replacement and the bag helpers the autos use.
 */
public class RulesTest {
    static final byte[] KEY = {3, 7, 11, 19};

    static byte[] xor(byte[] data, int start) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[(start + i) % KEY.length]);
        }
        return out;
    }

    @Test
    public void aWrittenFrameIsIdLengthAndBodyThroughTheKeyStream() throws Exception {
        Session_ME session = new Session_ME();
        session.cryptKey = KEY;
        session.encrypted = true;
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        session.outputStream = new DataOutputStream(wire);
        Message message = new Message((byte) 40);
        message.param.writeShort(300);
        session.writeMessage(message);
        assertArrayEquals(xor(new byte[] {40, 0, 2, 1, 44}, 0), wire.toByteArray());
        wire.reset();
        session.writeMessage(message);
        assertArrayEquals("the key stream goes on", xor(new byte[] {40, 0, 2, 1, 44}, 5), wire.toByteArray());
    }

    @Test
    public void aReadFrameIsUndoneAndHandedOnThenTheLossIsReported() throws Exception {
        final List<Object> seen = new ArrayList<Object>();
        Session_ME session = new Session_ME();
        session.cryptKey = KEY;
        session.encrypted = true;
        session.connecting = true;
        session.inputStream = new DataInputStream(new ByteArrayInputStream(xor(new byte[] {-26, 0, 3, 0, 1, 65, 9, 0, 0}, 0)));
        session.messageHandler = new IMessageHandler() {
            public void onMessage(Message message) {
                try {
                    seen.add(message.id + ":" + (message.reader().available() > 0 ? message.reader().readUTF() : ""));
                } catch (Exception e) {
                    seen.add(e);
                }
            }

            public void onStart() {
            }

            public void onDisconnected() {
                seen.add("lost");
            }

            public void onClose() {
            }
        };
        new MessageReceiver(session).run();
        assertEquals("[-26:A, 9:, lost]", seen.toString());
        assertFalse(session.connecting);
    }

    @Test
    public void tileQueriesFindTheGroundAndTreatOutsideAsAir() {
        TileMap.loadMap(3, 4, new int[] {0, 0, 0, 0, 0, 0, 2, 2, 2, 1, 1, 1});
        assertEquals(72, TileMap.pxw);
        assertEquals(48, TileMap.groundY);
        assertEquals(2, TileMap.tileTypeAt(1, 2));
        assertEquals(0, TileMap.tileTypeAt(3, 2));
        assertEquals(0, TileMap.tileTypeAt(-1, 0));
        assertTrue(TileMap.tileTypeAt(30, 50, 2));
        assertEquals(48, TileMap.groundY(30, 5));
        assertEquals(48, TileMap.tileYofPixel(50));
    }

    @Test
    public void goMapTakesTheNextExitOnTheWayAndAsksNothingWithoutOne() throws Exception {
        int[][] links = {{0, 720, 1}, {1, 0, 0}, {1, 720, 2}, {2, 0, 1}, {0, 0, 9}};
        TileMap.links.removeAllElements();
        for (int[] link : links) {
            TileMap.links.addElement(link);
        }
        TileMap.mapID = 2;
        Char.getMyChar().cy = 192;
        final MyVector sent = Session_ME.gI().sendQueue.items;
        sent.removeAllElements();
        assertFalse("no way leads to 5", TileMap.GoMap(5));
        assertEquals(0, sent.size());
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                }
                TileMap.mapID = 1;
                TileMap.HuyLockMap();
            }
        }.start();
        assertFalse("one hop, to 1", TileMap.GoMap(9));
        assertEquals(0, Char.getMyChar().cx);
        assertEquals(2, sent.size());
        assertEquals(1, ((Message) sent.elementAt(0)).id);
        assertEquals(-17, ((Message) sent.elementAt(1)).id);
        assertSame("then on by 0", links[1], TileMap.nextExit(1, 9));
    }

    @Test
    public void formatReplacesEveryToken() {
        assertEquals("a 5 b 5", StringUtil.format("a # b #", "#", "5"));
        assertEquals("none", StringUtil.format("none", "#", "5"));
        assertArrayEquals(new String[] {"x", "", "y"}, StringUtil.split("x,,y", ","));
    }

    static Item item(int slot, int templateId, int type, int quantity, int upgrade) {
        Item item = new Item();
        item.playerId = slot;
        item.template = new ItemTemplate();
        item.template.id = (short) templateId;
        item.template.type = (short) type;
        item.quantity = quantity;
        item.upgrade = upgrade;
        return item;
    }

    @Test
    public void bagHelpersFindCountAndSumWhatTheAutosAskFor() {
        Char me = Char.getMyChar();
        me.arrItemBag = new Item[4];
        me.arrItemBag[1] = item(1, 7, 16, 2, 0);
        me.arrItemBag[3] = item(3, 7, 16, 5, 0);
        me.arrItemBody = new Item[] {item(0, 20, 2, 1, 3), item(1, 21, 1, 1, 9), item(2, 22, 4, 1, 2)};
        assertEquals(1, Char.findItemIndex(7));
        assertEquals(-1, Char.findItemIndex(8));
        assertSame(me.arrItemBag[1], Char.CheckSL(7));
        assertNull(Char.CheckSL(8));
        assertEquals(2, Char.countFreeSlots());
        assertEquals(7, Char.countItem((short) 7));
        assertEquals("clothes only: +3 and +2", 5, Char.getClothesDefense());
    }
}
