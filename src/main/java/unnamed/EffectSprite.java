/*
 * A small frame-strip animation at a fixed point. advanceFrame steps frame on every call for kind
 * 0 and on every second call for kinds 1 to 5. draw cuts that frame's cell from a strip image
 * chosen by kind.
 */
package unnamed;

public final class EffectSprite
{
    public int frame = 0;
    private int posX;
    private int posY;
    private int kind;
    private int tick = 0;
    
    public EffectSprite(int x, int y, int kind) {
        this.posX = x;
        this.posY = y;
        this.kind = kind;
    }
    
    public final void advanceFrame() {
        if (this.kind == 1) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        }
        else if (this.kind == 0) {
            ++this.frame;
        }
        else if (this.kind == 2 || this.kind == 3 || this.kind == 4 || this.kind == 5) {
            ++this.tick;
            if (this.tick % 2 == 0) {
                ++this.frame;
            }
        }
    }
    
    /**
     * Frames are stacked vertically, so the source Y is frame times the cell height; for kind 2,
     * frame 3 gives srcY 45. Kinds 2 to 5 are drawn 20 px right of and 4 px below the position.
     * frame is never wrapped here.
     */
    public final void draw(final mGraphics g) {
        if (this.kind == 0) {
            g.drawRegionScaled(GameScr.iconMp,  0, 0 + this.frame * 3, 3  , 3  , 0, this.posX, this.posY, 0);
        }
        else if (this.kind == 1) {
            g.drawRegionScaled(GameScr.bgImage,  0, 0 + this.frame * 20, 20, 20, 0, this.posX, this.posY, 33);
        }
        else if (this.kind == 2) {
            g.drawRegionScaled(GameScr.frameStripImage,  0, 0 + this.frame * 15, 14, 15, 0, this.posX + 20, this.posY + 4, 20);
        }
        else if (this.kind == 3) {
            g.drawRegionScaled(GameScr.bgImage2,  0, 0 + (this.frame << 3)  , 8 , 8 , 0, this.posX + 20, this.posY + 4, 20);
        }
        else if (this.kind == 4) {
            g.drawRegionScaled(GameScr.iconImage,  0, 0 + (this.frame << 3)  , 8 , 8 , 0, this.posX + 20, this.posY + 4, 20);
        }
        else if (this.kind == 5) {
            g.drawRegionScaled(GameScr.squareFrameImage,  0, 0 + this.frame * 14, 14, 14, 0, this.posX + 20, this.posY + 4, 20);
        }
    }
}
