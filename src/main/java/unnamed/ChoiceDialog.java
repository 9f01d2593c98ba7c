package unnamed;

import main.GameCanvas;

/**
 * Message panel with two labelled input fields stacked above the soft-key bar; key presses go only
 * to the selected field.
 */
public final class ChoiceDialog extends MenuBase implements ActionHandler {
   private String[] lines;
   public GameConfig firstItem;
   public GameConfig secondItem;
   private int margin;
   private int selected;
   private int lineCount;
   private int labelWidth;

   public ChoiceDialog() {
      new Command("", 1000, null);
      this.firstItem = new GameConfig();
      this.secondItem = new GameConfig();
   }

   public final void setChoices(String firstLabel, String secondLabel) {
      // Both fields start at the same x, past the wider of the two labels.
      this.labelWidth = mFont.mainFont.stringWidth(firstLabel) > mFont.mainFont.stringWidth(secondLabel) ? mFont.mainFont.stringWidth(firstLabel) : mFont.mainFont.stringWidth(secondLabel);
      this.margin = 40;
      this.selected = 0;
      // Screens 176 px wide or less use a 10 px margin instead of 40.
      if(GameCanvas.screenWidth <= 176) {
         this.margin = 10;
      }

      this.firstItem.x = this.margin + this.labelWidth + 10;
      this.firstItem.y = GameCanvas.screenHeight - 2 * mScreen.softKeyHeight - 50;
      // Field width is the screen minus both margins, the label and 20 px; e.g. 240 - 80 - 50 - 20
      // = 90 for a 50 px label.
      this.firstItem.width = GameCanvas.screenWidth - 2 * this.margin - this.labelWidth - 20;
      this.firstItem.height = mScreen.softKeyHeight + 2;
      this.firstItem.focused = true;
      this.firstItem.title = firstLabel;
      this.secondItem.x = this.margin + this.labelWidth + 10;
      this.secondItem.y = GameCanvas.screenHeight - mScreen.softKeyHeight - 43;
      this.secondItem.width = GameCanvas.screenWidth - 2 * this.margin - this.labelWidth - 20;
      this.secondItem.height = mScreen.softKeyHeight + 2;
      this.secondItem.title = secondLabel;
      // The first field starts focused, so the centre soft key starts as its command.
      this.centerCommand = this.firstItem.command;
   }

   public final void show(String message, Command left, Command right, int firstLimit, int secondLimit) {
      this.firstItem.setText("");
      this.firstItem.limit = firstLimit;
      this.secondItem.setText("");
      this.secondItem.limit = secondLimit;
      // The message wraps to the screen width minus three margins; lineCount sets the panel height
      // in paint.
      this.lines = mFont.mainFont.wrapText(message, GameCanvas.screenWidth - this.margin * 3);
      this.lineCount = mFont.mainFont.wrapLines(message, GameCanvas.screenWidth - this.margin * 3).size();
      this.leftCommand = left;
      this.rightCommand = right;
      GameCanvas.activeDialog = this;
   }

   public final void paint(mGraphics g) {
      Paint paintUtil = GameCanvas.paintUtil;
      // The panel grows upward by 13 px per wrapped line, so its bottom edge stays put.
      Paint.drawTextPanel(g, this.margin, GameCanvas.screenHeight - 85 - mScreen.softKeyBarHeight - this.lineCount * 13, GameCanvas.screenWidth - (this.margin << 1), 80 + this.lineCount * 13, this.lines);
      mFont.mainFont.drawString(g, new StringBuffer(String.valueOf(this.firstItem.title)).append(": ").toString(), this.firstItem.x - this.labelWidth - 5, this.firstItem.y + 5, 0);
      this.firstItem.paint(g);
      // The full-screen clip is reset here so the second label is not cut off by any clip left
      // over from painting the first field.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      mFont.mainFont.drawString(g, new StringBuffer(String.valueOf(this.secondItem.title)).append(": ").toString(), this.secondItem.x - this.labelWidth - 5, this.secondItem.y + 5, 0);
      this.secondItem.paint(g);
      super.paint(g);
   }

   public final void handleKey(int keyCode) {
      if(this.selected == 0) {
         this.firstItem.handleKey(keyCode);
      } else {
         this.secondItem.handleKey(keyCode);
      }

      super.handleKey(keyCode);
   }

   public final void resetAllvector() {
      // Up (2) selects the first field and down (8) the second; focus and the centre command then
      // follow the selection on every call.
      if(GameCanvas.keyJustPressed[2]) {
         this.selected = 0;
      }

      if(GameCanvas.keyJustPressed[8]) {
         this.selected = 1;
      }

      if(this.selected == 0) {
         this.firstItem.focused = true;
         this.secondItem.focused = false;
         this.centerCommand = this.firstItem.command;
         this.firstItem.onDestroy();
      } else {
         this.firstItem.focused = false;
         this.secondItem.focused = true;
         this.centerCommand = this.secondItem.command;
         this.secondItem.onDestroy();
      }

      // A touch dragged over a field selects it, but focus only moves on the next call because the
      // focus update has already run.
      if(GameCanvas.isTouch && GameCanvas.pointerActive && GameCanvas.pointerMoving) {
         if(GameCanvas.isPointerInRect(this.firstItem.x, this.firstItem.y, this.firstItem.width, this.firstItem.height)) {
            this.selected = 0;
         }

         if(GameCanvas.isPointerInRect(this.secondItem.x, this.secondItem.y, this.secondItem.width, this.secondItem.height)) {
            this.selected = 1;
         }
      }

      if(this.leftCommand != null) {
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

      super.resetAllvector();
   }

   public final void onCommand(int action, Object param) {
   }
}
