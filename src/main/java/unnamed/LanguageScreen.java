/*
 * Shows a language picker over a moving map background. switchToMe picks a random background,
 * sizes and centres the box and sets the OK and exit soft keys. paintSoftKeys draws the game view,
 * the panel, a title and one row per language name, highlighting the selected row. updateKey
 * toggles between two choices on direction keys or picks one from a tap. onCommand with action
 * 1000 stores the choice, reloads strings, deletes all record stores and switches to the server
 * selection screen.
 */
package unnamed;

import main.GameCanvas;

public final class LanguageScreen extends mScreen implements ActionHandler {
   private int boxWidth;
   private int boxHeight;
   private int boxX;
   private int boxY;
   private int selected = -1;

   public final void switchToMe() {
      GameScr.screenHeight = GameCanvas.screenHeight;
      if(GameCanvas.lastKeyCode == 2) {
         GameCanvas.noopRelease();
      } else {
         byte bgID = TileMap.bgID;
         GameCanvas.noopRelease();
      }

      super.switchToMe();
      if(GameScr.instance != null) {
         GameScr.instance = null;
      }

      // Picks background 0..8 from the clock. IDs 5 and 6 become 4, so 4 is three times as likely
      // as the others.
      TileMap.bgID = (byte)((int)(System.currentTimeMillis() % 9L));
      if(TileMap.bgID == 5 || TileMap.bgID == 6) {
         TileMap.bgID = 4;
      }

      GameScr.loadCamera(true);
      // The camera starts at x 100; update advances it 1 px per tick and wraps it back to 100 past
      // 3 * screenWidth + 100.
      GameScr.cmx = 100;
      this.boxWidth = 170;
      this.boxHeight = 175;
      // Screens 128 px wide or 208 px tall or less get a smaller 126 x 160 box.
      if(GameCanvas.screenWidth == 128 || GameCanvas.screenHeight <= 208) {
         this.boxWidth = 126;
         this.boxHeight = 160;
      }

      this.boxX = GameCanvas.screenWidth / 2 - this.boxWidth / 2;
      this.boxY = GameCanvas.screenHeight / 2 - this.boxHeight / 2;
      if(GameCanvas.screenHeight <= 250) {
         this.boxY -= 10;
      }

      // On touch screens the OK key has an empty caption. Exit sends action 8885 to the canvas.
      this.middleCommand = new Command(GameCanvas.isTouch?"":mResources.okButton, this, 1000, null);
      this.rightCommand = new Command(mResources.exitButton, GameCanvas.instance, 8885, null);
      this.selected = -1;
      if(!GameCanvas.isTouch) {
         this.selected = 0;
      }

      // Wide touch screens place the soft keys at fixed offsets from the centre, 26 px above the
      // bottom.
      if(GameCanvas.isTouch && GameCanvas.screenWidth >= 320) {
         this.middleCommand.x = GameCanvas.screenWidth / 2 - 35;
         this.rightCommand.x = GameCanvas.screenWidth / 2 + 88;
         this.middleCommand.y = this.rightCommand.y = GameCanvas.screenHeight - 26;
      }
   }

   public final void paintSoftKeys(mGraphics g) {
      g.setColor(0);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      GameCanvas.renderGame(g);
      Paint.drawPanel(this.boxX, this.boxY, this.boxWidth, this.boxHeight, g);
      g.setColor(Paint.panelBorderColor);
      // The title plate is 22 px wider than the text and runs from 12 px left of it to 10 px right
      // of it.
      g.fillRoundRect(GameCanvas.halfWidth - mFont.mainFont.stringWidth(mResources.languageLabel) / 2 - 12, this.boxY + 7, mFont.mainFont.stringWidth(mResources.languageLabel) + 22, 24, 6, 6);
      g.setColor(Paint.panelShadowColor);
      g.drawRoundRect(GameCanvas.halfWidth - mFont.mainFont.stringWidth(mResources.languageLabel) / 2 - 12, this.boxY + 7, mFont.mainFont.stringWidth(mResources.languageLabel) + 22, 24, 6, 6);
      mFont.mainFont.drawString(g, mResources.languageLabel, GameCanvas.halfWidth, this.boxY + 12, 2);
      String[] names = mResources.languageNames;
      int top = this.boxY + 50;

      // Rows are 28 px tall and 35 px apart, starting 50 px below the box top. The selected row is
      // filled again in the shadow colour.
      for(int i = 0; i < names.length; ++i) {
         g.setColor(Paint.panelBorderColor);
         g.fillRect(this.boxX + 10, top + i * 35, this.boxWidth - 20, 28);
         g.setColor(5720393);
         g.drawRect(this.boxX + 10, top + i * 35, this.boxWidth - 20, 28);
         if(i == this.selected) {
            g.setColor(Paint.panelShadowColor);
            g.fillRect(this.boxX + 10, top + i * 35, this.boxWidth - 20, 28);
            g.setColor(11053224);
            g.drawRect(this.boxX + 10, top + i * 35, this.boxWidth - 20, 28);
         }

         mFont.menuFont.drawString(g, names[i], this.boxX + this.boxWidth / 2, top + i * 35 + 8, 2);
      }

      super.paintSoftKeys(g);
      Paint.drawSoftKeys(g, this.leftCommand, this.middleCommand, this.rightCommand);
   }

   public final void update() {
      if(++GameScr.cmx > GameCanvas.screenWidth * 3 + 100) {
         GameScr.cmx = 100;
      }

      super.update();
   }

   public final void updateKey() {
      if(GameCanvas.keyJustPressed[2] || GameCanvas.keyJustPressed[4] || GameCanvas.keyJustPressed[6] || GameCanvas.keyJustPressed[8]) {
         // Any direction key toggles between rows 0 and 1; from -1, the first press picks 0.
         this.selected = this.selected == 0?1:0;
      }

      // The tap area starts 5 px above the first row and is 70 px tall, covering two rows. A
      // moving pointer picks a row by (y - top) / 35, so offsets 0..34 give 0 and 35..69 give 1.
      if(GameCanvas.pointerActive && GameCanvas.isPointerInRect(this.boxX + 10, this.boxY + 45, this.boxWidth - 10, 70)) {
         if(GameCanvas.pointerMoving) {
            this.selected = (GameCanvas.pointerY - (this.boxY + 45)) / 35;
         }

         // Any tap inside the area confirms at once with the current selection.
         this.onCommand(1000, null);
      }

      super.updateKey();
      GameCanvas.clearKeyJustPressed();
   }

   public final void onCommand(int action, Object param) {
      switch(action) {
         case 1000:
            GameCanvas.activeDialog = null;
            // Any selection other than 0, including -1, stores language 1. The index is saved
            // before the strings are reloaded and the stores are deleted.
            RMS.saveByte("indLanguage", mResources.languageIndex = this.selected == 0?0:1);
            mResources.initStrings();
            RMS.deleteAllStores();
            GameCanvas.switchToMe();
            GameCanvas.selectsvScr.switchToMe();
            break;
         default:
            break;
      }
   }
}
