package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A kind of mob: stats, movement and the frames the server sends for it.
 */
public final class MobTemplate {
    public short id;
    public String name;
    public int hp;
    public byte moveType;
    public int moveRange;
    public byte moveSpeed;
    public Image[] frames;
    public byte[] frameSeq;
    public byte[][] attackSeqs;
    public EffectPartDef[] partDefs;
    public Bounds[] bounds;
}
