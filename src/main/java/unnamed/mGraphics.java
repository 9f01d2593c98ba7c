/*
 * Wraps a Graphics object and multiplies every position and size by the shared static scale before
 * drawing, so callers work in unscaled units. The getters divide by scale to convert back.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class mGraphics {

   public Graphics graphics;
   /**
    * Static, so one value applies to every instance. mScreen.softKeyWidth reads it only once, when
    * that class initializes.
    */
   public static int scale = 1;

   public mGraphics(Graphics graphics) {
      this.graphics = graphics;
   }

   /**
    * Leaves graphics null, so it must be assigned before any drawing call.
    */
   public mGraphics() {
   }

   public final void drawImage(Image image, int x, int y, int anchor) {
      x *= scale;
      y *= scale;
      graphics.drawImage(image, x, y, anchor);
   }

   public final void drawLine(int x1, int y1, int x2, int y2) {
      x1 *= scale;
      y1 *= scale;
      x2 *= scale;
      y2 *= scale;
      graphics.drawLine(x1, y1, x2, y2);
   }

   public final void drawRect(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      graphics.drawRect(x, y, width, height);
   }

   /**
    * The source region is scaled too, so it is read in the image's scaled pixels. Example: at
    * scale 2, source (10,10) of size 16x16 reads (20,20) of size 32x32.
    */
   public final void drawRegionScaled(Image image, int srcX, int srcY, int width, int height, int rot, int dstX, int dstY, int anchor) {
      dstX *= scale;
      dstY *= scale;
      srcX *= scale;
      srcY *= scale;
      width *= scale;
      height *= scale;
      graphics.drawRegion(image, srcX, srcY, width, height, rot, dstX, dstY, anchor);
   }

   public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      arcWidth *= scale;
      arcHeight *= scale;
      graphics.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   public final void fillRect(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      graphics.fillRect(x, y, width, height);
   }

   public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      arcWidth *= scale;
      arcHeight *= scale;
      graphics.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
   }

   /**
    * Integer division truncates. Example: a translation of 5 at scale 2 reports 2.
    */
   public final int getTranslateX() {
      return graphics.getTranslateX() / scale;
   }

   public final int getTranslateY() {
      return graphics.getTranslateY() / scale;
   }

   public final void setClip(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      graphics.setClip(x, y, width, height);
   }

   /**
    * A colour is not a coordinate, so it is passed through unscaled.
    */
   public final void setColor(int color) {
      graphics.setColor(color);
   }

   public final void translate(int x, int y) {
      x *= scale;
      y *= scale;
      graphics.translate(x, y);
   }

   /**
    * Reports the image size in unscaled units by dividing its pixel size by scale.
    */
   public static int getImageWidth(Image image) {
      return image.getWidth() / scale;
   }

   public static int getImageHeight(Image image) {
      return image.getHeight() / scale;
   }

   /**
    * Always draws the full 0 to 360 degree outline.
    */
   public final void drawArc(int x, int y, int width, int height) {
      x *= scale;
      y *= scale;
      width *= scale;
      height *= scale;
      graphics.drawArc(x, y, width, height, 0, 360);
   }

}
