/*
 * Collects two short text inputs under a wrapped message. setChoices lays out two labelled text
 * fields near the bottom of the screen, sized around the wider label. show then clears both
 * fields, sets their length limits, wraps the message with the margin setChoices chose and makes
 * this the active dialog, so setChoices must run first. While the dialog is active, update picks
 * the focused field from keys or a touch, points the centre soft key at that field's command and
 * places the three soft keys. handleKey sends keys only to the focused field.
 */
package unnamed;

import main.GameCanvas;

public final class ChoiceDialog extends MenuBase implements ActionHandler {
   private String[] lines;
   public TextField firstField;
   public TextField secondField;
   private int margin;
   private int selected;
   private int lineCount;
   private int labelWidth;

   public ChoiceDialog() {
      new Command("", 1000, null);
      this.firstField = new TextField();
      this.secondField = new TextField();
   }

   public final void setChoices(String firstLabel, String secondLabel) {
      // Both fields start at the same x because the wider label sets the offset; with labels 30
      // and 45 px wide, labelWidth is 45.
      this.labelWidth = mFont.mainFont.stringWidth(firstLabel) > mFont.mainFont.stringWidth(secondLabel) ? mFont.mainFont.stringWidth(firstLabel) : mFont.mainFont.stringWidth(secondLabel);
      this.margin = 40;
      this.selected = 0;
      // Screens 176 px wide or narrower use a 10 px margin instead of 40.
      if(GameCanvas.screenWidth <= 176) {
         this.margin = 10;
      }

      // The fields span from margin + labelWidth + 10 to 10 px inside the right margin: on a 240
      // px screen with margin 40 and labelWidth 45, x is 95, width is 95 and the right edge is
      // 190.
      this.firstField.x = this.margin + this.labelWidth + 10;
      this.firstField.y = GameCanvas.screenHeight - 2 * mScreen.softKeyHeight - 50;
      this.firstField.width = GameCanvas.screenWidth - 2 * this.margin - this.labelWidth - 20;
      this.firstField.height = mScreen.softKeyHeight + 2;
      this.firstField.focused = true;
      this.firstField.title = firstLabel;
      this.secondField.x = this.margin + this.labelWidth + 10;
      // The second field sits softKeyHeight + 7 below the first and each field is softKeyHeight +
      // 2 tall, which leaves a 5 px gap between them.
      this.secondField.y = GameCanvas.screenHeight - mScreen.softKeyHeight - 43;
      this.secondField.width = GameCanvas.screenWidth - 2 * this.margin - this.labelWidth - 20;
      this.secondField.height = mScreen.softKeyHeight + 2;
      this.secondField.title = secondLabel;
      this.centerCommand = this.firstField.command;
   }

   public final void show(String message, Command left, Command right, int firstLimit, int secondLimit) {
      this.firstField.setText("");
      this.firstField.limit = firstLimit;
      this.secondField.setText("");
      this.secondField.limit = secondLimit;
      // The message wraps to screen width minus three margins; lineCount sets the panel height in
      // paint.
      this.lines = mFont.mainFont.wrapText(message, GameCanvas.screenWidth - this.margin * 3);
      this.lineCount = mFont.mainFont.wrapLines(message, GameCanvas.screenWidth - this.margin * 3).size();
      this.leftCommand = left;
      this.rightCommand = right;
      GameCanvas.activeDialog = this;
   }

   public final void paint(mGraphics g) {
      // The panel grows upward 13 px per wrapped line: its height is 80 + 13 * lineCount and its
      // bottom edge stays at screenHeight - 5 - softKeyBarHeight.
      Paint.drawTextPanel(g, this.margin, GameCanvas.screenHeight - 85 - mScreen.softKeyBarHeight - this.lineCount * 13, GameCanvas.screenWidth - (this.margin << 1), 80 + this.lineCount * 13, this.lines);
      // Labels are drawn from x = field.x - labelWidth - 5, which is margin + 5 for both, so they
      // line up on the left.
      mFont.mainFont.drawString(g, new StringBuffer(String.valueOf(this.firstField.title)).append(": ").toString(), this.firstField.x - this.labelWidth - 5, this.firstField.y + 5, 0);
      this.firstField.paint(g);
      // The clip is reset to the whole screen between the two fields, so the second label is drawn
      // with a full-screen clip whatever clip the first field's paint leaves.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      mFont.mainFont.drawString(g, new StringBuffer(String.valueOf(this.secondField.title)).append(": ").toString(), this.secondField.x - this.labelWidth - 5, this.secondField.y + 5, 0);
      this.secondField.paint(g);
      super.paint(g);
   }

   public final void handleKey(int keyCode) {
      if(this.selected == 0) {
         this.firstField.handleKey(keyCode);
      } else {
         this.secondField.handleKey(keyCode);
      }

      super.handleKey(keyCode);
   }

   public final void update() {
      // Key index 2 selects the first field and index 8 the second. Pressing either one again
      // keeps the current choice.
      if(GameCanvas.keyJustPressed[2]) {
         this.selected = 0;
      }

      if(GameCanvas.keyJustPressed[8]) {
         this.selected = 1;
      }

      if(this.selected == 0) {
         this.firstField.focused = true;
         this.secondField.focused = false;
         this.centerCommand = this.firstField.command;
         this.firstField.update();
      } else {
         this.firstField.focused = false;
         this.secondField.focused = true;
         this.centerCommand = this.secondField.command;
         this.secondField.update();
      }

      // A touch on a field changes selected only after focus has been set for this call, so the
      // new field takes focus on the next update.
      if(GameCanvas.isTouch && GameCanvas.pointerActive && GameCanvas.pointerMoving) {
         if(GameCanvas.isPointerInRect(this.firstField.x, this.firstField.y, this.firstField.width, this.firstField.height)) {
            this.selected = 0;
         }

         if(GameCanvas.isPointerInRect(this.secondField.x, this.secondField.y, this.secondField.width, this.secondField.height)) {
            this.selected = 1;
         }
      }

      if(this.leftCommand != null) {
         // The soft keys sit at fixed offsets from the screen centre (-160, -35, +88), 26 px above
         // the bottom.
         this.leftCommand.x = GameCanvas.screenWidth / 2 - 160;
         this.leftCommand.y = GameCanvas.screenHeight - 26;
      }

      if(this.rightCommand != null) {
         this.rightCommand.x = GameCanvas.screenWidth / 2 - 35;
         this.rightCommand.y = GameCanvas.screenHeight - 26;
      }

      if(this.centerCommand != null) {
         this.centerCommand.x = GameCanvas.screenWidth / 2 + 88;
         this.centerCommand.y = GameCanvas.screenHeight - 26;
      }

      super.update();
   }

   public final void onCommand(int action, Object param) {
   }
}
