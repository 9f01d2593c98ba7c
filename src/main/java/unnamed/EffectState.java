/*
 * Holds one effect's loading and playback state; it starts with an empty frameGroups, four
 * unallocated partFrameMaps rows and loaded false.
 */
package unnamed;

public final class EffectState
{
    public MyVector frameGroups;
    public SpriteDrawer[] parts;
    public byte[][] partFrameMaps;
    public byte[] frameSequence;
    public int currentFrame;
    public int sequenceIndex;
    public byte[] rawData;
    public boolean loaded;
    
    public EffectState() {
        this.frameGroups = new MyVector();
        new MyVector();
        this.partFrameMaps = new byte[4][];
        this.loaded = false;
    }
}
