/*
 * Loads and plays an animated effect drawn from regions of one shared sprite image. The data comes
 * from a cached EffectState, or from a bundled /effdata/ resource read by parseData, or is
 * requested from EffCache when neither is ready; until then isLoaded keeps retrying load and
 * painting is skipped. Each frame group splits its parts by layer into two lists, drawn by
 * paintBottom and paintTop for the current group. nextFrame steps through sequence and, depending
 * on playMode, marks the effect finished or pauses it for pauseTime ms.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SkillEffect
{
  public MyVector groups = new MyVector();
  public SpriteDrawer[] frames;
  public byte[][] frameData = new byte[4][];
  public byte[] sequence;
  /**
   * Index into groups of the group being drawn, taken from sequence by nextFrame.
   */
  byte currentIndex;
  byte seqPos;
  private boolean loaded;

  public short effId = 0;

  /**
   * Stays 0 with the no-argument constructor; the other constructor picks 1, 2 or 3 from endTime.
   */
  byte playMode = 0;

  public byte[] offsets = new byte[4];
  public long endTime;
  /**
   * Absolute time in ms at which a pause started by setPaused ends.
   */
  long pauseEnd;
  public int pauseTime;
  public boolean finished;
  boolean paused;
  public int frameWidth;
  public int maxExtent;

  public SkillEffect()
  {
  }

  private void load()
  {
    try
    {
      EffectState state;
      // The cache is keyed by the effect id as a string; without an entry the bundled resource is
      // tried, and only if it is absent is a load requested.
      if ((state = (EffectState)EffCache.cache.get(this.effId + "")) == null) {
        DataInputStream stream;
        if ((stream = Res.openDataStream("/effdata/" + this.effId)) != null)
        {
          byte[] data = new byte[stream.available()];
          stream.readFully(data);
          stream.close();

          parseData(data);
          return;
        }
        EffCache.requestLoad(this.effId);
        return;
      }
      // A cached entry that is not yet loaded leaves loaded false, so the next isLoaded call
      // retries.
      if ((state == null) || (!state.loaded)) return;
      this.groups = state.frameGroups;
      this.frames = state.parts;
      this.frameWidth = state.currentFrame;
      this.maxExtent = state.sequenceIndex;
      this.sequence = state.frameSequence;
      this.offsets = state.rawData;
      this.frameData = state.partFrameMaps;
      this.loaded = state.loaded;
      return;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    // Reached only after an exception, so a failed read also falls back to requesting the data.
    EffCache.requestLoad(this.effId);
  }

  public final void parseData(byte[] data)
  {
    if (data != null)
    {
      DataInputStream stream = null;
      try {
        this.groups.removeAllElements();
        this.frames = null;

        // Layout: a frame count, then per frame one skipped byte and four unsigned bytes for the
        // sprite region.
        stream = new DataInputStream(new ByteArrayInputStream(data));

        // sprite regions
        byte frameCount = stream.readByte();
        this.frames = new SpriteDrawer[frameCount];
        for (int i = 0; i < frameCount; i++) {
          stream.readUnsignedByte();
          this.frames[i] = new SpriteDrawer(stream.readUnsignedByte(), stream.readUnsignedByte(),
              stream.readUnsignedByte(), stream.readUnsignedByte());
        }

        // frame groups, each split into bottom and top parts
        int extent = 0;
        // Then a group count, and per group a part count followed by each part's two shorts, three
        // bytes, flip and layer bytes.
        short groupCount = stream.readShort();
        for (int g = 0; g < groupCount; g++) {
          byte partCount = stream.readByte();
          MyVector normalParts = new MyVector();
          MyVector altParts = new MyVector();
          for (int p = 0; p < partCount; p++) {
            EffPart part;
            (part = new EffPart(stream.readShort(), stream.readShort(), stream.readByte())).flip = stream.readByte();
            part.layer = stream.readByte();
            // Layer 0 parts go to the list paintBottom draws; any other layer goes to the one
            // paintTop draws.
            if (part.layer == 0) {
              normalParts.addElement(part);
            } else {
              altParts.addElement(part);
            }
            // Tracks the largest absolute vertical offset of any part, stored as maxExtent.
            if (extent < Res.abs(part.offsetY)) {
              extent = Res.abs(part.offsetY);
            }
          }
          this.groups.addElement(new EffGroup(normalParts, altParts));
        }

        // Takes the first frame's width, so data with no frames throws here and loaded stays
        // false.
        this.frameWidth = this.frames[0].srcWidth;
        this.maxExtent = (short)extent;

        // playback sequence
        short sequenceLength = (short)stream.readUnsignedByte();
        this.sequence = new byte[sequenceLength];
        for (int i = 0; i < sequenceLength; i++) {
          // Each sequence entry is read as a short but kept as a byte.
          this.sequence[i] = (byte)stream.readShort();
        }

        // One byte is skipped, then length-prefixed arrays fill slots 0, 1 and 3 of frameData;
        // slot 2 is not filled here.
        stream.readByte();
        byte length0 = stream.readByte();
        this.frameData[0] = new byte[length0];
        for (int i = 0; i < length0; i++) {
          this.frameData[0][i] = stream.readByte();
        }
        byte length1 = stream.readByte();
        this.frameData[1] = new byte[length1];
        for (int i = 0; i < length1; i++) {
          this.frameData[1][i] = stream.readByte();
        }
        byte length3 = stream.readByte();
        this.frameData[3] = new byte[length3];
        for (int i = 0; i < length3; i++) {
          this.frameData[3][i] = stream.readByte();
        }

        // Set before the trailing offsets, so data ending early still counts as loaded.
        this.loaded = true;
        try {
          // Defaults each offset to its array length minus 7 (a 10-byte array gives 3); the three
          // bytes read next replace them when present.
          this.offsets[0] = (byte)(this.frameData[0].length - 7);
          this.offsets[1] = (byte)(this.frameData[1].length - 7);
          this.offsets[2] = (byte)(this.frameData[3].length - 7);
          this.offsets[3] = (byte)(this.frameData[3].length - 7);
        } catch (Exception e) {
        }
        this.offsets[0] = stream.readByte();
        this.offsets[1] = stream.readByte();
        this.offsets[2] = stream.readByte();
        this.offsets[3] = this.offsets[2];
      } catch (Exception e) {
      } finally {
        try {
          stream.close();
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  /**
   * Loads at once; endTime -1 selects looping mode 3, 0 selects mode 1, and any other value is a
   * deadline for mode 2.
   */
  public SkillEffect(short effId, long endTime, int pauseTime) { this.effId = effId;
    this.endTime = endTime;
    this.pauseTime = pauseTime;
    load();

    if (endTime == -1L) { this.playMode = 3; return; }
    if (endTime == 0L) { this.playMode = 1; return; }
    this.playMode = 2;
  }

  /**
   * Returns false on every call that has to attempt loading, even when that attempt succeeds.
   */
  final boolean isLoaded()
  {
    if (this.loaded) { return true;
    }
    load();
    return false;
  }

  private void paintBottom(mGraphics g, int x, int y)
  {
    try
    {
      if (!isLoaded()) return;

      if (this.paused) return;

      if (this.currentIndex < this.groups.size())
      {
        MyVector parts = ((EffGroup)this.groups.elementAt(this.currentIndex)).normalParts;

        for (int i = 0; i < parts.size(); i++) {
          EffPart part = (EffPart)parts.elementAt(i);
          SpriteDrawer drawer = this.frames[part.frameIndex];
          SpriteData sprite;
          if ((sprite = EffCache.getSprite(this.effId)) != null && sprite.image != null)
          {
            short offsetX = part.offsetX;
            int srcW = drawer.srcWidth;
            int srcH = drawer.srcHeight;
            short srcX = drawer.srcX;
            short srcY = drawer.srcY;
            // Clamps the source rectangle to the image: an origin past an edge resets to 0, and a
            // region running past an edge is cut, e.g. srcX 50 with width 20 on a 64 px image
            // draws 14 px.
            if (srcX > sprite.image.getWidth()) srcX = 0;
            if (srcY > sprite.image.getHeight()) srcY = 0;
            if (srcX + srcW > sprite.image.getWidth()) srcW = sprite.image.getWidth() - srcX;
            if (srcY + srcH > sprite.image.getHeight()) srcH = sprite.image.getHeight() - srcY;
            // Passes transform 2 when the part's flip is 1, otherwise 0.
            g.drawRegionScaled(sprite.image, srcX, srcY, srcW, srcH, part.flip == 1 ? 2 : 0, x + offsetX, y + part.offsetY, 0);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println("Err DataSkillEff  paintBottomEff:" + this.effId);
      return;
    }
  }

  private void paintTop(mGraphics g, int x, int y)
  {
    try {
      if (!isLoaded()) return;

      if (this.paused) return;

      if (this.currentIndex < this.groups.size())
      {
        // Same drawing as paintBottom, but for the parts whose layer is not 0.
        MyVector parts = ((EffGroup)this.groups.elementAt(this.currentIndex)).altParts;

        for (int i = 0; i < parts.size(); i++) {
          EffPart part = (EffPart)parts.elementAt(i);
          SpriteDrawer drawer = this.frames[part.frameIndex];
          SpriteData sprite;
          if ((sprite = EffCache.getSprite(this.effId)) != null && sprite.image != null)
          {
            short offsetX = part.offsetX;
            int srcW = drawer.srcWidth;
            int srcH = drawer.srcHeight;
            short srcX = drawer.srcX;
            short srcY = drawer.srcY;
            if (srcX > sprite.image.getWidth()) srcX = 0;
            if (srcY > sprite.image.getHeight()) srcY = 0;
            if (srcX + srcW > sprite.image.getWidth()) srcW = sprite.image.getWidth() - srcX;
            if (srcY + srcH > sprite.image.getHeight()) srcH = sprite.image.getHeight() - srcY;
            g.drawRegionScaled(sprite.image, srcX, srcY, srcW, srcH, part.flip == 1 ? 2 : 0, x + offsetX, y + part.offsetY, 0);
          }
        }
      }
      else
      {
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.err.println("Err DataSkillEff  paintBottomEff:" + this.effId);
      return;
    }
  }

  final void setPaused(boolean paused) {
    // Pausing only takes effect when pauseTime is positive; otherwise the effect is always left
    // unpaused.
    if (this.pauseTime > 0) { this.paused = paused;
      if (this.paused) this.pauseEnd = (System.currentTimeMillis() + this.pauseTime);
    }
    else
    {
      this.paused = false;
    }
  }

  private void nextFrame() {
    if (this.groups.size() > 0)
      try
      {
        if (!this.paused)
        {
          // Modes 0 and 1 set finished when the position wraps; mode 2 also finishes at the last
          // step once endTime has passed; modes 2 and 3 pause on wrap instead. While paused, the
          // position does not advance until pauseEnd has passed.
          switch (this.playMode) {
          case 0:
            this.seqPos = ((byte)(this.seqPos + 1));
            if (this.seqPos > this.sequence.length) { this.finished = true; this.seqPos = 0; }
            this.currentIndex = this.sequence[this.seqPos];
            break;
          case 1:
            this.seqPos = ((byte)(this.seqPos + 1));
            if (this.seqPos > this.sequence.length) { this.seqPos = 0; this.finished = true; }
            this.currentIndex = this.sequence[this.seqPos];
            break;
          case 2:
            this.seqPos = ((byte)(this.seqPos + 1));
            if ((this.seqPos == (byte)(this.sequence.length - 1)) &&
              (this.endTime - System.currentTimeMillis() < 0L)) this.finished = true;
            if (this.seqPos > this.sequence.length) { this.seqPos = 0; setPaused(true); }
            this.currentIndex = this.sequence[this.seqPos];
            break;
          case 3:
            this.seqPos = ((byte)(this.seqPos + 1));
            if (this.seqPos > this.sequence.length) { this.seqPos = 0; setPaused(true); }
            this.currentIndex = this.sequence[this.seqPos];
          }
        }
        else if (this.pauseEnd - System.currentTimeMillis() < 0L) setPaused(false);
      }
      catch (Exception e) {
      }
  }
}
