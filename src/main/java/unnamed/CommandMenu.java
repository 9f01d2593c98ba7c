/*
 * Shows a horizontal strip of command buttons along the bottom of the screen that keys, touch
 * drags and flings can scroll. startAt loads the commands, wraps long captions, centres the strip
 * and resets scrolling. updateKey turns key and pointer input into a selection, a scroll target or
 * a delayed action. update eases scrollPos toward targetScroll, decays fling speed, slides the
 * strip into place and counts pendingAction down, then closes the menu and performs the selected
 * command. The scroll fields are static, so every instance shares them, and paintItems draws each
 * button shifted left by scrollPos.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class CommandMenu implements ActionHandler {
   public boolean active;
   public MyVector items;
   public int selected;
   /**
    * Left edge of the first button, at least 1.
    */
   public int startX;
   public int baseY;
   public int itemWidth;
   public int itemHeight;
   /**
    * Current top of the strip; update moves it up toward baseY.
    */
   public int menuY;
   /**
    * targetScroll is where the strip is heading, and scrollPos is where it is drawn. During a drag
    * scrollPos may go past 0 or maxScroll, while targetScroll stays clamped.
    */
   public static int targetScroll;
   public static int scrollPos;
   public static int maxScroll;
   /**
    * Set to 50 by startAt and halved on each update until it reaches 0.
    */
   public static int scrollSpeed;
   public Command backCommand = new Command(mResources.selectButton, 0);
   /**
    * Null on touch screens; otherwise a close soft key placed 71 px from the right edge.
    */
   public Command okCommand = GameCanvas.isTouch?null:new Command(mResources.closeButton, GameCanvas.screenWidth - 71, GameCanvas.screenHeight - mScreen.softKeyBarHeight + 1);
   /**
    * Rebuilt on every updateKey call. It is non-null only in the chat menu without touch, when the
    * selected caption names a chat tab of type 2.
    */
   public Command chatCommand = null;
   public static Image normalImage = GameCanvas.loadImage("/hd/btnlBig0.png");
   public static Image selectedImage = GameCanvas.loadImage("/hd/btnlBig1.png");
   /**
    * While set, a tap outside the strip or the close key does not close the menu.
    */
   public boolean popupLocked;
   /**
    * Used as the width of the strip's touch box: total strip width minus 1, capped at screenWidth
    * - 2.
    */
   public int lastX;
   public int dragTicks;
   public int dragStart;
   /**
    * The last three pointer x samples, newest at index 0. They give drag deltas and the fling
    * speed.
    */
   public int[] dragHistory = new int[3];
   public boolean dragging;
   public boolean wasFlinging;
   /**
    * Countdown read by update: when it reaches 0 the menu closes and the selected command runs. A
    * tap sets 10, a key press 2 and a long press 1.
    */
   public int pendingAction;
   public int selectedServer;
   /**
    * Scroll speed in hundredths of a pixel per update; update adds flingVelocity / 100 to
    * targetScroll.
    */
   public int flingVelocity;
   public int scrollDelta;
   public int scrollAccum;

   /**
    * An empty vector leaves items, active and the scroll state unchanged, although any popup and
    * info dialog are still cleared.
    */
   public final void startAt(MyVector commands) {
      this.popupLocked = false;
      ChatPopup.current = null;
      InfoDlg.hide();
      if(commands.size() != 0) {
         this.items = commands;
         this.itemWidth = 60;
         this.itemHeight = 60;

         for(int i = 0; i < commands.size(); ++i) {
            Command command = (Command)commands.elementAt(i);
            // Captions wider than itemWidth - 8 (52 px) are wrapped; narrower ones keep whatever
            // captionLines they already hold.
            if(mFont.smallFont.stringWidth(command.caption) > this.itemWidth - 8) {
               command.captionLines = mFont.smallFont.wrapText(command.caption, this.itemWidth - 8);
            }
         }

         // Centres the strip: on a 240 px screen, 3 buttons give (240 - 180) / 2 = 30, and 5
         // buttons give -30, which is clamped to 1.
         this.startX = (GameCanvas.screenWidth - commands.size() * this.itemWidth) / 2;
         if(this.startX <= 0) {
            this.startX = 1;
         }

         this.baseY = GameCanvas.screenHeight - this.itemHeight - (Paint.softKeyBarHeight + 1);
         if(GameCanvas.isTouch) {
            this.baseY -= 3;
         }

         this.menuY = this.baseY;
         this.active = true;
         this.selected = 0;
         // How far the strip can scroll: 5 buttons on a 240 px screen give 300 - 240 = 60. A strip
         // that fits gives 0.
         maxScroll = this.items.size() * this.itemWidth - GameCanvas.screenWidth;
         if(maxScroll < 0) {
            maxScroll = 0;
         }

         scrollPos = targetScroll = 0;
         scrollSpeed = 50;
         this.lastX = commands.size() * this.itemWidth - 1;
         if(this.lastX > GameCanvas.screenWidth - 2) {
            this.lastX = GameCanvas.screenWidth - 2;
         }

         if(GameCanvas.isTouch) {
            // On touch screens nothing starts selected, and -1 means no selection.
            this.selected = -1;
         }

      }
   }

   private void updateKey() {
      if(this.active) {
         boolean moved = false;
         // Indices 2 and 4 step the selection left and 8 and 6 step it right, each wrapping at the
         // ends of the list.
         if(!GameCanvas.keyJustPressed[2] && !GameCanvas.keyJustPressed[4]) {
            if(GameCanvas.keyJustPressed[8] || GameCanvas.keyJustPressed[6]) {
               moved = true;
               ++this.selected;
               if(this.selected > this.items.size() - 1) {
                  this.selected = 0;
               }
            } else if(GameCanvas.keyJustPressed[5]) {
               if(this.chatCommand != null) {
                  if(this.chatCommand.action > 0) {
                     if(this.chatCommand.listener == GameScr.gI()) {
                        GameScr.gI().handleCommand(this.chatCommand.action, this.chatCommand.data);
                     } else {
                        this.onCommand(this.chatCommand.action, this.chatCommand.data);
                     }
                  }
               } else {
                  // The queued command runs when update() has counted pendingAction down to 0, here
                  // two calls later.
                  this.pendingAction = 2;
               }
            } else if(GameCanvas.keyJustPressed[12]) {
               // If backCommand has no action, the selected command is queued the same way as the
               // select key.
               if(this.backCommand.action > 0) {
                  this.onCommand(this.backCommand.action, this.backCommand.data);
               } else {
                  this.pendingAction = 2;
               }
            } else if(!this.popupLocked && (GameCanvas.keyJustPressed[13] || mScreen.isCommandPressed(this.okCommand))) {
               this.active = false;
               InfoDlg.hide();
            }
         } else {
            moved = true;
            --this.selected;
            if(this.selected < 0) {
               this.selected = this.items.size() - 1;
            }
         }

         // Cleared before it is rebuilt, so a stale hide button never outlives the selection that
         // made it.
         this.chatCommand = null;
         if(GameScr.chatMenuActive && !GameCanvas.isTouch && this.selected != -1) {
            Command command = (Command)this.items.elementAt(this.selected);
            ChatTab tab;
            if((tab = ChatManager.gI().findTab(command.caption)) != null && tab.tabType == 2) {
               this.chatCommand = new Command(mResources.hideButton, this, 1000, tab);
            }
         }

         if(moved) {
            // Puts the selected button's right edge at mid-screen: selected 3 on a 240 px screen
            // gives 180 + 60 - 120 = 120, then it is clamped to 0..maxScroll.
            targetScroll = this.selected * this.itemWidth + this.itemWidth - GameCanvas.screenWidth / 2;
            if(targetScroll > maxScroll) {
               targetScroll = maxScroll;
            }

            if(targetScroll < 0) {
               targetScroll = 0;
            }

            // At either end the view jumps instead of easing, so wrapping from last to first does
            // not sweep across the whole strip.
            if(this.selected == this.items.size() - 1 || this.selected == 0) {
               scrollPos = targetScroll;
            }
         }

         // A press outside the strip while no drag is under way closes the menu and consumes the
         // pointer event.
         if(!this.popupLocked && GameCanvas.pointerActive && !GameCanvas.isPointerInBox(this.startX, this.baseY, this.lastX, this.itemHeight) && !this.dragging) {
            this.dragStart = 0;
            this.dragTicks = 0;
            this.dragging = false;
            this.active = false;
            GameCanvas.pointerActive = false;
         } else {
            if(GameCanvas.pointerDown) {
               // Starting a drag fills the history with the current x so the first delta is 0.
               // wasFlinging notes that this press stopped a moving strip, so it will not count as
               // a tap.
               if(!this.dragging && GameCanvas.isPointerInBox(this.startX, this.baseY, this.lastX, this.itemHeight)) {
                  for(int i = 0; i < this.dragHistory.length; ++i) {
                     this.dragHistory[i] = GameCanvas.pointerX;
                  }

                  this.dragStart = GameCanvas.pointerX;
                  this.dragging = true;
                  this.wasFlinging = this.flingVelocity != 0;
                  this.flingVelocity = 0;
               } else if(this.dragging) {
                  ++this.dragTicks;
                  // Holding still at the start point for more than 5 updates selects the button
                  // under the finger: with targetScroll 60, pointerX 100 and startX 1 that is 159
                  // / 60 = 2. Setting dragStart to -1000 stops this from repeating.
                  if(this.dragTicks > 5 && this.dragStart == GameCanvas.pointerX && !this.wasFlinging) {
                     this.dragStart = -1000;
                     this.selected = (targetScroll + GameCanvas.pointerX - this.startX) / this.itemWidth;
                  }

                  int delta;
                  // Any movement since the last sample clears the selection.
                  if((delta = GameCanvas.pointerX - this.dragHistory[0]) != 0 && this.selected != -1) {
                     this.selected = -1;
                  }

                  for(int i = this.dragHistory.length - 1; i > 0; --i) {
                     this.dragHistory[i] = this.dragHistory[i - 1];
                  }

                  this.dragHistory[0] = GameCanvas.pointerX;
                  // targetScroll follows the finger but stays clamped, while scrollPos follows it
                  // unclamped.
                  targetScroll -= delta;
                  if(targetScroll < 0) {
                     targetScroll = 0;
                  }

                  if(targetScroll > maxScroll) {
                     targetScroll = maxScroll;
                  }

                  // rubber-band: drag moves at half speed beyond the edges
                  if(scrollPos < 0 || scrollPos > maxScroll) {
                     delta /= 2;
                  }

                  scrollPos -= delta;
               }
            }

            // On release a short tap selects the button under the finger and queues it. A long
            // press that kept its selection runs on the next update. Otherwise the strip either
            // snaps back from overscroll or flings.
            if(GameCanvas.pointerActive && this.dragging) {
               int delta = GameCanvas.pointerX - this.dragHistory[0];
               GameCanvas.pointerActive = false;
               if(Res.abs(delta) < 20 && Res.abs(GameCanvas.pointerX - this.dragStart) < 20 && !this.wasFlinging) {
                  this.flingVelocity = 0;
                  targetScroll = scrollPos;
                  this.dragStart = -1000;
                  this.selected = (targetScroll + GameCanvas.pointerX - this.startX) / this.itemWidth;
                  this.dragTicks = 0;
                  this.pendingAction = 10;
               } else if(this.selected != -1 && this.dragTicks > 5) {
                  this.dragTicks = 0;
                  this.pendingAction = 1;
               } else if(this.selected == -1 && !this.wasFlinging) {
                  if(scrollPos < 0) {
                     targetScroll = 0;
                  } else if(scrollPos > maxScroll) {
                     targetScroll = maxScroll;
                  } else {
                     // The three terms telescope to pointerX - dragHistory[2]. Only a move of more
                     // than 10 px across those samples flings, and always at ±10 px per update,
                     // which gives a velocity of ∓1000.
                     delta = GameCanvas.pointerX - this.dragHistory[0] + (this.dragHistory[0] - this.dragHistory[1]) + (this.dragHistory[1] - this.dragHistory[2]);
                     if(delta > 10) {
                        delta = 10;
                     } else if(delta < -10) {
                        delta = -10;
                     } else {
                        delta = 0;
                     }

                     this.flingVelocity = -delta * 100;
                  }
               }

               this.dragging = false;
               this.dragTicks = 0;
               GameCanvas.pointerActive = false;
            }

            // Keys are cleared after each pass so the same press is not handled again.
            GameCanvas.clearKeyJustPressed();
            GameCanvas.clearKeyHeld();
         }
      }
   }

   private void paintItems(mGraphics g) {
      try {
         // Resets translation to the origin, then shifts left by scrollPos so buttons are drawn at
         // their strip positions.
         g.translate(-g.getTranslateX(), -g.getTranslateY());
         g.translate(-scrollPos, 0);
         if(GameCanvas.isTouch) {
            for(int i = 0; i < this.items.size(); ++i) {
               if(i == this.selected) {
                  g.drawImage(selectedImage, this.startX + i * this.itemWidth + 1, this.menuY + 1, 0);
               } else {
                  g.drawImage(normalImage, this.startX + i * this.itemWidth + 1, this.menuY + 1, 0);
               }

               String[] lines;
               if((lines = ((Command)this.items.elementAt(i)).captionLines) == null) {
                  lines = new String[]{((Command)this.items.elementAt(i)).caption};
               }

               // Caption lines are 14 px apart and centred in the 60 px button: two lines start
               // (60 - 28) / 2 + 1 = 17 px below the top.
               int lineY = this.menuY + (this.itemHeight - lines.length * 14) / 2 + 1;

               for(int j = 0; j < lines.length; ++j) {
                  if(GameScr.chatMenuActive) {
                     if(ChatManager.gI().isBlockedName(lines[j])) {
                        // In the chat menu a blocked name blinks, drawn in the highlight font when
                        // gameTick % 10 is 6 to 9.
                        if(GameCanvas.gameTick % 10 > 5) {
                           mFont.highlightFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                        } else {
                           mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                        }
                     } else {
                        mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                     }
                  } else {
                     mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                  }
               }
            }
         } else {
            for(int i = 0; i < this.items.size(); ++i) {
               if(i == this.selected) {
                  // Without touch, buttons and captions are drawn 23 px higher than on touch
                  // screens.
                  g.drawImage(selectedImage, this.startX + i * this.itemWidth + 1, this.menuY + 1 - 23, 0);
               } else {
                  g.drawImage(normalImage, this.startX + i * this.itemWidth + 1, this.menuY + 1 - 23, 0);
               }

               String[] lines;
               if((lines = ((Command)this.items.elementAt(i)).captionLines) == null) {
                  lines = new String[]{((Command)this.items.elementAt(i)).caption};
               }

               int lineY = this.menuY + (this.itemHeight - lines.length * 14) / 2 + 1 - 23;

               for(int j = 0; j < lines.length; ++j) {
                  if(GameScr.chatMenuActive) {
                     if(ChatManager.gI().isBlockedName(lines[j])) {
                        if(GameCanvas.gameTick % 10 > 5) {
                           mFont.highlightFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                        } else {
                           mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                        }
                     } else {
                        mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                     }
                  } else {
                     mFont.smallFont.drawString(g, lines[j], this.startX + i * this.itemWidth + this.itemWidth / 2 - 2, lineY + j * 14, 2);
                  }
               }
            }
         }

         g.translate(-g.getTranslateX(), -g.getTranslateY());
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   private void update() {
      if(this.flingVelocity != 0 && !this.dragging) {
         // A fling moves targetScroll directly. scrollPos follows it at once inside the range, but
         // when a fling hits an edge it is left to the easing below.
         targetScroll += this.flingVelocity / 100;
         if(targetScroll < 0) {
            targetScroll = 0;
         } else if(targetScroll > maxScroll) {
            targetScroll = maxScroll;
         } else {
            scrollPos = targetScroll;
         }

         // Velocity decays by a tenth each update and is zeroed once it falls below 100 in size,
         // so 1000 gives steps of 10, 9, 8 and so on.
         this.flingVelocity = this.flingVelocity * 9 / 10;
         if(this.flingVelocity < 100 && this.flingVelocity > -100) {
            this.flingVelocity = 0;
         }
      }

      // eases scrollPos towards targetScroll in 1/16 fixed-point steps
      if(scrollPos != targetScroll && !this.dragging) {
         // Each update covers a quarter of the remaining gap, with the fraction carried in the low
         // 4 bits: a gap of 10 adds 40, moves scrollPos 2 and keeps 8.
         this.scrollDelta = targetScroll - scrollPos << 2;
         this.scrollAccum += this.scrollDelta;
         scrollPos += this.scrollAccum >> 4;
         this.scrollAccum &= 15;
      }

      if(this.menuY > this.baseY) {
         // Closes half the gap to baseY each update, at least 1 px.
         int step = this.menuY - this.baseY >> 1;
         if(step <= 0) {
            step = 1;
         }

         this.menuY -= step;
      }

      if(scrollSpeed != 0) {
         scrollSpeed >>= 1;
         if(scrollSpeed < 0) {
            scrollSpeed = 0;
         }
      }

      if(this.pendingAction > 0) {
         --this.pendingAction;
         // Chat menu mode is turned off on every countdown tick, before the command runs.
         GameScr.chatMenuActive = false;
         if(this.pendingAction == 0) {
            this.active = false;
            if(this.selected >= 0) {
               Command command = (Command)this.items.elementAt(this.selected);
               if(command != null) {
                  command.perform();
               }
            }
         }
      }

   }

   public final void onCommand(int action, Object param) {
      // Action 1000 comes from the hide button. It unblocks and removes the tab, then rebuilds the
      // list as one button per remaining tab (action 12001 with its index) plus two fixed entries.
      if(action == 1000) {
         ChatTab tab = (ChatTab)param;
         this.items.removeAllElements();
         ChatManager.gI().removeBlockedName(tab.name);
         ChatManager.gI().tabs.removeElement(tab);

         for(int i = 0; i < ChatManager.gI().tabs.size(); ++i) {
            ChatTab other = (ChatTab)ChatManager.gI().tabs.elementAt(i);
            this.items.addElement(new Command(other.name, null, 12001, Integer.valueOf(i)));
         }

         this.items.addElement(new Command(mResources.blockMessageLabel, null, 12006, null));
         this.items.addElement(new Command(mResources.reportBugButton, null, 12008, null));

         for(int i = 0; i < this.items.size(); ++i) {
            Command command = (Command)this.items.elementAt(i);
            if(mFont.smallFont.stringWidth(command.caption) > this.itemWidth - 8) {
               command.captionLines = mFont.smallFont.wrapText(command.caption, this.itemWidth - 8);
            }
         }

         maxScroll = this.items.size() * this.itemWidth - GameCanvas.screenWidth;
         // The old selection index is kept and scrolled into view with the same rule updateKey
         // uses.
         targetScroll = this.selected * this.itemWidth + this.itemWidth - GameCanvas.screenWidth / 2;
         if(targetScroll > maxScroll) {
            targetScroll = maxScroll;
         }

         if(targetScroll < 0) {
            targetScroll = 0;
         }

         if(this.selected == this.items.size() - 1 || this.selected == 0) {
            scrollPos = targetScroll;
         }
      }

   }
}
