/*
 * Runs the login and registration screen: it lays out up to four text fields, tracks which one has
 * focus, eases and bounces its panel, and turns soft-key and menu commands into actions. Login
 * mode shows only the account and password fields. Register mode (registerMode) adds the confirm
 * and email fields to updating, key routing, focus and painting. Each Command carries a numeric id
 * that comes back to performAction. performAction opens menus and dialogs, stores settings in RMS,
 * or picks a server from the GameMidlet tables and then calls doLogin. In register mode it
 * validates the form and calls sendRegister.
 */
package unnamed;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import main.GameCanvas;
import main.GameMidlet;

public final class RegisterScr extends mScreen implements ActionListener {
	
	
	private TextField accountField;
	private TextField passwordField;
	private TextField confirmField;
	private TextField emailField;
	private static RegisterScr instance;
	/**
	 * Focused slot: 0 account, 1 password, 2 confirm, 3 email. In login mode, 2 also marks the
	 * remember toggle. updateKey keeps it within 0..3 by wrapping.
	 */
	private int focusIndex;
	private int fieldWidth;
	/**
	 * Current vertical offset. update moves it halfway toward targetScrollY each frame: from -50
	 * toward 40 it goes -5, 17, 28 and so on.
	 */
	private int scrollY;
	private int targetScrollY;
	/**
	 * Decides whether doLogin saves the account and password to RMS. The constructor turns it on.
	 */
	private boolean rememberPassword = false;
	private boolean registerMode = false;
	private Command cmdSelect;
	private Command cmdRemember;
	private Command cmdSubmit;
	private Command cmdReset;
	/**
	 * Set to 1 or 2 by doLogin for two fixed credential pairs. It stays 0 otherwise.
	 */
	public static int debugMode = 0;
	/**
	 * Loaded once when the class initializes. paintSoftKeys skips drawing it while it is null.
	 */
	public static Image titleImage = GameCanvas.loadImage("/tt.png");
	/**
	 * Y of the account field. The constructor then advances it 35 px per field, so it ends at the
	 * email field's y.
	 */
	private int baseY;
	private String[] hintLines;
	/**
	 * -1 until doLogin picks a tip. From then on, update rotates the tip.
	 */
	private int hintIndex = -1;
	private int animSpeed = 2;
	private int animStart = -40;
	private int animEnd = 0;
	private int animDir = 1;
	/**
	 * Once set by doLogin, paintSoftKeys shows the session id instead of the version text.
	 */
	public static boolean loggingIn;
	/**
	 * Account name typed into the password-recovery dialog (action 20041). It is kept for actions
	 * 200421 and 200422.
	 */
	private String word = "";
	
	/**
	 * Returns to login mode, shows the screen and applies stored soft-key and sound preferences.
	 */
	public final void switchToMe() {
		// Generates and stores the random id only when none is saved yet, so later calls keep the
		// first id.
		if (RMS.loadString("random") == null) {
			RMS.saveString("random", SelectServerScr.generateRandomId());
		}
		scrollY = -50;
		registerMode = false;
		GameScr.screenHeight = GameCanvas.screenHeight;
		if (GameCanvas.lastKeyCode == 2) {
			GameCanvas.noopRelease();
		} else {
			GameCanvas.noopRelease();
		}

		super.switchToMe();
		if (GameScr.instance != null) {
			GameScr.instance = null;
		}

		// A menu is replaced with a fresh one only if it already exists, which drops its earlier
		// items.
		if (GameCanvas.menu != null) {
			GameCanvas.menu = new CommandMenu();
		}

		GameCanvas.isSoundOn = false;
		int setting;
		// Stored 1 means soft keys on and 2 means off. A value of 0 or below counts as unset, so 1
		// is saved and soft keys are turned on. Any other value leaves GameScr.isSoftKey as it
		// was.
		if ((setting = RMS.loadByte("isSoftKey")) <= 0) {
			RMS.saveByte("isSoftKey", (byte) 1);
			GameScr.isSoftKey = true;
		} else if (setting == 1) {
			GameScr.isSoftKey = true;
		} else if (setting == 2) {
			GameScr.isSoftKey = false;
		}

		// Same scheme as above, but only a negative value counts as unset. A stored 0 therefore
		// leaves SoundSettings.enabled unchanged.
		if ((setting = RMS.loadByte("isSound")) < 0) {
			RMS.saveByte("isSound", (byte) 1);
			SoundSettings.enabled = true;
		} else if (setting == 1) {
			SoundSettings.enabled = true;
		} else if (setting == 2) {
			SoundSettings.enabled = false;
		}

		// The left soft key opens the main menu through action 1001.
		this.leftCommand = this.cmdReset = new Command(mResources.menuLabel, this, 1001, (Object) null);
	}
	

	/**
	 * Shows the screen directly in register mode. Unlike switchToMe, it does not reload the stored
	 * preferences. The left key becomes action 20051, which switches to GameScr.
	 */
	public final void switchToRegister() {
		this.registerMode = true;
		scrollY = -50;
		GameScr.screenHeight = GameCanvas.screenHeight;
		if (GameCanvas.lastKeyCode == 2) {
			GameCanvas.noopRelease();
		} else {
			GameCanvas.noopRelease();
		}
		super.switchToMe();
		if (GameScr.instance != null) {
			GameScr.instance = null;
		}

		if (GameCanvas.menu != null) {
			GameCanvas.menu = new CommandMenu();
		}

		GameCanvas.isSoundOn = false;
		this.leftCommand = this.cmdReset = new Command("Hủy", this, 20051, (Object) null);
	}

	public RegisterScr() {
		instance = this;
		this.registerMode = false;

		// Time modulo 9 gives a background id from 0 to 8. Ids 5 and 6 are replaced by 4, so those
		// two never appear here.
		if ((TileMap.bgID = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
				|| TileMap.bgID == 6) {
			TileMap.bgID = 4;
		}

		GameScr.loadCamera(true);
		GameScr.cmx = 100;
		// Example: a 320 px high screen has halfHeight 160, giving a target of 80. A 160 px high
		// screen gives 80 - 65 = 15.
		if (GameCanvas.screenHeight > 200) {
			this.targetScrollY = GameCanvas.halfHeight - 80;
		} else {
			this.targetScrollY = GameCanvas.halfHeight - 65;
		}

		this.scrollY = -50;
		// Field width is the screen width minus 30, clamped to 135..155. A 176 px screen gives
		// 146, and a 240 px screen gives 210, clamped to 155.
		this.fieldWidth = GameCanvas.screenWidth - 30;
		if (this.fieldWidth < 135) {
			this.fieldWidth = 135;
		}

		if (this.fieldWidth > 155) {
			this.fieldWidth = 155;
		}

		// On screens 160 px high or less, the first field is pinned at y 20. Fields sit 35 px
		// apart, so with baseY 20 they land at 20, 55, 90 and 125.
		this.baseY = GameCanvas.halfHeight - mScreen.softKeyHeight - 5;
		if (GameCanvas.screenHeight <= 160) {
			this.baseY = 20;
		}

		this.accountField = new TextField();
		this.accountField.title = mResources.accountLabel;
		// Every field shares x = halfWidth - 77, so the fields stack in one column.
		this.accountField.x = GameCanvas.halfWidth - 20 - 57;
		this.accountField.y = this.baseY;
		this.accountField.width = this.fieldWidth;
		this.accountField.height = mScreen.softKeyHeight + 2;
		this.accountField.focused = true;
		this.accountField.inputType = 3;
		this.passwordField = new TextField();
		this.passwordField.title = mResources.passwordLabel;
		this.passwordField.x = GameCanvas.halfWidth - 20 - 57;
		this.passwordField.y = this.baseY += 35;
		this.passwordField.width = this.fieldWidth;
		this.passwordField.height = mScreen.softKeyHeight + 2;
		this.passwordField.focused = false;
		this.passwordField.inputType = 2;
		this.confirmField = new TextField();
		this.confirmField.title = mResources.reenterPasswordMsg;
		this.confirmField.x = GameCanvas.halfWidth - 20 - 57;
		this.confirmField.y = this.baseY += 35;
		this.confirmField.width = this.fieldWidth;
		this.confirmField.height = mScreen.softKeyHeight + 2;
		this.confirmField.focused = false;
		this.confirmField.inputType = 2;
		this.emailField = new TextField();
		this.emailField.title = "Email/Số di động";
		this.emailField.x = GameCanvas.halfWidth - 20 - 57;
		this.emailField.y = this.baseY += 35;
		this.emailField.width = this.fieldWidth;
		this.emailField.height = mScreen.softKeyHeight + 2;
		this.emailField.focused = false;
		this.emailField.inputType = 3;
		this.rememberPassword = true;
		// Prefills the saved credentials. An account starting with "tmpusr" instead leaves both
		// fields empty.
		if (SelectServerScr.account != null) {
			if (SelectServerScr.account.startsWith("tmpusr")) {
				this.accountField.setText("");
				this.passwordField.setText("");
			} else {
				this.accountField.setText(SelectServerScr.account);
				this.passwordField.setText(SelectServerScr.password);
			}
		}

		this.focusIndex = 0;
		this.cmdSelect = new Command(mResources.okButton, this, 2000, (Object) null);
		this.cmdRemember = new Command(mResources.rememberButton, this, 2001, (Object) null);
		this.cmdSubmit = new Command(mResources.okButton, this, 2002, (Object) null);
		new Command(mResources.forgotPasswordButton, this, 2004, (Object) null);
		// registerMode was set false above, so the menu command is the one chosen here.
		if (!this.registerMode) {
			this.leftCommand = this.cmdReset = new Command(mResources.menuLabel, this, 1001, (Object) null);
		} else {
			this.leftCommand = this.cmdReset = new Command("Hủy", this, 20051, (Object) null);
		}

		// Touch screens at least 320 px wide put select on the right key and leave the middle key
		// empty. Others put select in the middle and the account field's own command on the right.
		if (GameCanvas.isTouch && GameCanvas.screenWidth >= 320) {
			this.middleCommand = null;
			this.rightCommand = this.cmdSelect;
		} else {
			this.middleCommand = this.cmdSelect;
			this.rightCommand = this.accountField.command;
		}
	}

	/**
	 * Returns the screen built most recently, since the constructor overwrites instance.
	 */
	public static RegisterScr getInstance() {
		return instance;
	}

	/**
	 * Stores the connection choice. true sets isSoundOn and saves "isGPRS" as 1, and false saves
	 * 2. Actions 3000 and 3001 call it.
	 */
	private static void loadCamera(boolean enabled) {
		GameCanvas.isSoundOn = enabled;
		RMS.saveByte("isGPRS", (byte) (enabled ? 1 : 2));
	}

	/**
	 * Points the connection at server entry 6, resets the game and sends client info before the
	 * registration message. Message 118 carries account, password and email as UTF strings, in
	 * that order. The confirmation text is not sent, and any failure is only printed.
	 */
	private void sendRegister(String account) {
		GameMidlet.selectedUrl = GameMidlet.ipsv[6];
		GameCanvas.showNoticeDialog(mResources.connectingMsg);
		GameCanvas.destroyGame();
		GameCanvas.showNoticeDialog(mResources.registeringMsg);
		Service.gI().sendClientInfo();
		String password = this.passwordField.text;
		String email = this.emailField.text;

		try {
			Message message;
			(message = new Message((byte) 118)).param.writeUTF(account);
			message.param.writeUTF(password);
			message.param.writeUTF(email);
			Service.gI().connection.sendMessage(message);
			message.recycle();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doLogin() {
		// Chooses a starting tip from the current tick, for example tick 23 with 10 tips gives tip
		// 3. The tip is wrapped to the screen width minus 40.
		hintIndex = GameCanvas.gameTick % mResources.helpTips.length;
		hintLines = mFont.hintFont.wrapText(mResources.helpTips[hintIndex], GameCanvas.screenWidth - 40);
		// The account is lowercased and trimmed, while the password is only trimmed, so its case
		// is kept.
		String account = this.accountField.text.toLowerCase().trim();
		String password = this.passwordField.text.trim();
		// These pairs only set debugMode. The login below still goes ahead with them.
		if (account.equals("a") && password.equals("a")) {
			debugMode = 1;
		} else if (account.equals("b") && password.equals("b")) {
			debugMode = 2;
		}

		// An empty account does nothing. An empty password moves focus to the password field
		// instead of logging in.
		if (account != null && password != null && !account.equals("")) {
			if (password.equals("")) {
				this.focusIndex = 1;
				this.accountField.focused = false;
				this.passwordField.focused = true;
				this.rightCommand = this.passwordField.command;
			} else {
				GameCanvas.showNoticeDialog(mResources.connectingMsg);
				GameCanvas.destroyGame();
				GameCanvas.showNoticeDialog(mResources.loggingMsg);
				Service.gI().login(account, password, "1.6.7");
				loggingIn = true;
				// "check" 1 saves the credentials. "check" 2 blanks the stored account and
				// password.
				if (this.rememberPassword) {
					RMS.saveByte("check", (byte) 1);
					RMS.saveString("acc", account);
					RMS.saveString("pass", password);
				} else {
					RMS.saveByte("check", (byte) 2);
					RMS.saveString("acc", "");
					RMS.saveString("pass", "");
				}

				this.focusIndex = 0;
			}
		}
	}

	public final void update() {
		// The camera x advances one step per frame and wraps back to 100 after passing 3 × width +
		// 100. On a 240 px screen that happens after 820.
		if (++GameScr.cmx > GameCanvas.screenWidth * 3 + 100) {
			GameScr.cmx = 100;
		}

		this.accountField.update();
		this.passwordField.update();
		// The confirm and email fields are only updated in register mode.
		if (this.registerMode) {
			this.confirmField.update();
			this.emailField.update();
		}

		if (this.targetScrollY != this.scrollY) {
			// The shift applies to the difference, so each frame closes half the gap. A gap of 1
			// yields a step of 0, leaving scrollY one below its target.
			this.scrollY += this.targetScrollY - this.scrollY >> 1;
		}

		// Touch screens always get submit or select on the right key. Keypad screens put the
		// action on the middle key instead.
		if (GameCanvas.isTouch) {
			this.middleCommand = null;
			if (this.registerMode) {
				this.rightCommand = this.cmdSubmit;
			} else {
				this.rightCommand = this.cmdSelect;
			}
		} else if (this.registerMode) {
			this.middleCommand = this.cmdSubmit;
		} else if (this.focusIndex == 2) {
			this.middleCommand = this.cmdRemember;
			if (this.rememberPassword) {
				this.middleCommand.caption = mResources.uncheckButton;
			} else {
				this.middleCommand.caption = mResources.rememberButton;
			}
		} else {
			this.middleCommand = this.cmdSelect;
		}

		// bounce animation
		if (this.animEnd >= 0) {
			this.animStart += this.animDir * this.animEnd;
			this.animEnd += this.animDir * this.animSpeed;
			if (this.animEnd <= 0) {
				this.animDir = -this.animDir;
			}

			if (this.animStart > 0) {
				this.animDir = -this.animDir;
				this.animEnd -= 2 * this.animSpeed;
			}
		}

		// After doLogin has chosen a tip, the next tip is shown every 100 ticks, wrapping back to
		// the first.
		if (this.hintIndex >= 0 && GameCanvas.gameTick % 100 == 0) {
			++this.hintIndex;
			if (this.hintIndex >= mResources.helpTips.length) {
				this.hintIndex = 0;
			}

			this.hintLines = mFont.hintFont
					.wrapText(mResources.helpTips[this.hintIndex], GameCanvas.screenWidth - 40);
		}
	}

	/**
	 * Only the focused field receives the key, and the confirm and email fields only in register
	 * mode. The base screen handles the key afterward.
	 */
	public final void onKey(int keyCode) {
		if (this.accountField.focused) {
			this.accountField.handleKey(keyCode);
		} else if (this.passwordField.focused) {
			this.passwordField.handleKey(keyCode);
		} else if (this.registerMode && this.confirmField.focused) {
			this.confirmField.handleKey(keyCode);
		} else if (this.registerMode && this.emailField.focused) {
			this.emailField.handleKey(keyCode);
		}

		super.onKey(keyCode);
	}

	public final void onHide() {
		super.onHide();
	}

	/**
	 * Clears to black and draws the game behind the screen. With no dialog open, it draws the
	 * panel, title, fields and placeholder text. While a dialog is up, it draws the wrapped hint
	 * lines instead.
	 */
	public final void paintSoftKeys(mGraphics graphics) {
		graphics.setColor(0);
		graphics.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		GameCanvas.renderGame(graphics);
		// The title sits 45 px above the account field, or 40 px above it on screens 220 px high
		// or less.
		int titleY = this.accountField.y - 45;
		if (GameCanvas.screenHeight <= 220) {
			titleY += 5;
		}

		if (GameCanvas.activeDialog == null) {
			if (this.registerMode) {
				// The panel is 150 px tall in register mode, enough for four fields, and 90 px
				// tall for two.
				Paint.drawPanel(GameCanvas.halfWidth - 85, this.accountField.y - 15, 170, 150, graphics);
			} else {
				Paint.drawPanel(GameCanvas.halfWidth - 85, this.accountField.y - 15, 170, 90, graphics);
			}

			if (GameCanvas.screenHeight > 160 && titleImage != null) {
				// Anchor 3 is the MIDP HCENTER|VCENTER combination, so the image is centred on
				// that point.
				graphics.drawImage(titleImage, GameCanvas.halfWidth, titleY - 2, 3);
			}

			this.accountField.paint(graphics);
			this.passwordField.paint(graphics);
			if (this.registerMode) {
				this.confirmField.paint(graphics);
				this.emailField.paint(graphics);
			}

			graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			// Wider screens draw placeholders inside empty fields, using the selected font for the
			// focused field. Narrow screens draw short labels 35 px to the left of the fields
			// instead. The confirm and email labels there are drawn even when those fields hold
			// text.
			if (GameCanvas.screenWidth > 200) {
				if (this.accountField.text.equals("")) {
					if (!this.accountField.focused) {
						mFont.normalFont.drawString(graphics, mResources.accountLabel,
								this.accountField.x + 5, this.accountField.y + 7, 0);
					} else {
						mFont.selectedFont.drawString(graphics, mResources.accountLabel,
								this.accountField.x + 5, this.accountField.y + 7, 0);
					}
				}

				if (this.passwordField.text.equals("")) {
					if (!this.passwordField.focused) {
						mFont.normalFont.drawString(graphics, mResources.passwordLabel,
								this.passwordField.x + 5, this.passwordField.y + 7, 0);
					} else {
						mFont.selectedFont.drawString(graphics, mResources.passwordLabel,
								this.passwordField.x + 5, this.passwordField.y + 7, 0);
					}
				}

				if (this.registerMode) {
					if (this.confirmField.text.equals("")) {
						if (!this.confirmField.focused) {
							mFont.normalFont.drawString(graphics, mResources.reinputLabel,
									this.confirmField.x + 5, this.confirmField.y + 7, 0);
							mFont.normalFont.drawString(graphics, mResources.passwordLabel,
									this.confirmField.x + 5 + 45, this.confirmField.y + 7, 0);
						} else {
							mFont.selectedFont.drawString(graphics, mResources.reinputLabel,
									this.confirmField.x + 5, this.confirmField.y + 7, 0);
							mFont.selectedFont.drawString(graphics, mResources.passwordLabel,
									this.confirmField.x + 5 + 45, this.confirmField.y + 7, 0);
						}
					}

					if (this.emailField.text.equals("")) {
						if (!this.emailField.focused) {
							mFont.normalFont.drawString(graphics, "Email/số di động", this.emailField.x + 5,
									this.emailField.y + 5, 0);
						} else {
							mFont.selectedFont.drawString(graphics, "Email/số di động", this.emailField.x + 5,
									this.emailField.y + 5, 0);
						}
					}
				}
			} else {
				if (this.accountField.text.equals("")) {
					mFont.normalFont.drawString(graphics, mResources.accountShortLabel,
							this.accountField.x - 35, this.accountField.y + 7, 0);
				}

				if (this.passwordField.text.equals("")) {
					mFont.normalFont.drawString(graphics, mResources.passwordShortLabel,
							this.passwordField.x - 35, this.passwordField.y + 7, 0);
				}

				if (this.registerMode) {
					mFont.normalFont
							.drawString(graphics, mResources.reLabel, this.confirmField.x - 35, this.confirmField.y - 1, 0);
					mFont.normalFont.drawString(graphics, mResources.passwordShortLabel, this.confirmField.x - 35,
							this.confirmField.y + 13, 0);
					mFont.normalFont
							.drawString(graphics, "Email/số di động", this.emailField.x - 35, this.emailField.y + 5, 0);
				}
			}
		} else if (this.hintLines != null) {
			// The hint lines stack 10 px apart, starting just above the account field.
			for (int i = 0; i < this.hintLines.length; ++i) {
				mFont.hintFont.drawString(graphics, this.hintLines[i], GameCanvas.screenWidth / 2,
						this.accountField.y - 15 + i * 10, 2, mFont.selectedFont);
			}
		}

		String version = "1.6.7";
		// The version text matches the one doLogin sends, until a login replaces it with the
		// session id.
		if (loggingIn) {
			version = Session_ME.gI().sessionId;
		}

		mFont.selectedFont.drawString(graphics, version, GameCanvas.screenWidth - 5, 5, 1);
		super.paintSoftKeys(graphics);
	}

	/**
	 * Pressed key 2 moves focus back, and key 8 moves it forward. Both wrap, so 0 goes to 3 and 3
	 * goes to 0.
	 */
	public final void updateKey() {
		if (GameCanvas.keyJustPressed[2]) {
			--this.focusIndex;
			if (this.focusIndex < 0) {
				this.focusIndex = 3;
			}
		} else if (GameCanvas.keyJustPressed[8]) {
			++this.focusIndex;
			if (this.focusIndex > 3) {
				this.focusIndex = 0;
			}
		}

		// Clears the pressed keys so the move is not applied again this frame. In login mode,
		// slots 2 and 3 unfocus both fields and leave rightCommand unchanged.
		if (GameCanvas.keyJustPressed[2] || GameCanvas.keyJustPressed[8]) {
			GameCanvas.clearKeyJustPressed();
			if (this.focusIndex == 1) {
				this.accountField.focused = false;
				this.passwordField.focused = true;
				this.confirmField.focused = false;
				this.emailField.focused = false;
				this.rightCommand = this.passwordField.command;
			} else if (this.focusIndex == 0) {
				this.accountField.focused = true;
				this.passwordField.focused = false;
				this.confirmField.focused = false;
				this.emailField.focused = false;
				this.rightCommand = this.accountField.command;
			} else {
				this.accountField.focused = false;
				this.passwordField.focused = false;
				if (this.registerMode) {
					if (this.focusIndex == 2) {
						this.confirmField.focused = true;
						this.emailField.focused = false;
						this.rightCommand = this.confirmField.command;
					} else if (this.focusIndex == 3) {
						this.emailField.focused = true;
						this.confirmField.focused = false;
						this.rightCommand = this.emailField.command;
					}
				}
			}
		}

		// A tap only sets focusIndex, and the fields' focused flags are not updated here. In login
		// mode, tapping the 80 × 20 area below the fields toggles remember and selects slot 2.
		if (GameCanvas.pointerActive) {
			if (GameCanvas.isPointerInRect(this.accountField.x, this.accountField.y, this.accountField.width,
					this.accountField.height)) {
				this.focusIndex = 0;
			} else if (GameCanvas.isPointerInRect(this.passwordField.x, this.passwordField.y,
					this.passwordField.width, this.passwordField.height)) {
				this.focusIndex = 1;
			} else {
				if (this.registerMode) {
					if (GameCanvas.isPointerInRect(this.confirmField.x, this.confirmField.y,
							this.confirmField.width, this.confirmField.height)) {
						this.focusIndex = 2;
					} else if (GameCanvas.isPointerInRect(this.emailField.x, this.emailField.y,
							this.emailField.width, this.emailField.height)) {
						this.focusIndex = 3;
					}
				} else if (GameCanvas.isPointerInRect(this.accountField.x - 20, GameCanvas.halfHeight + 40, 80, 20)) {
					this.rememberPassword = !this.rememberPassword;
					this.focusIndex = 2;
				}
			}
		}

		super.updateKey();
		GameCanvas.clearKeyJustPressed();
	}

	/**
	 * Dispatches every command id this screen created. Server picks, registration and recovery are
	 * each spread over several ids that chain through dialogs.
	 */
	public final void performAction(int actionId, Object param) {
		String account;
		switch (actionId) {
		// Builds the main menu. The sound and soft-key entries show the current state. The
		// soft-key entry uses 10052 (turn off) while soft keys are on, and 10051 otherwise.
		case 1001:
			MyVector items = new MyVector();
			items.addElement(new Command(mResources.registerButton, this, 1002, (Object) null));
			items.addElement(new Command(mResources.forgotPasswordButton, this, 2004, (Object) null));
			items.addElement(new Command("Q.Mật Khẩu", this, 2005, (Object) null));
			items.addElement(new Command(mResources.configButton, this, 1004, (Object) null));
			items.addElement(new Command("3G/Wifi/GPRS", this, 1005, (Object) null));
			items.addElement(new Command((SoundSettings.enabled ? "Tắt" : "Bật") + " âm thanh", this, 1007, (Object) null));
			items.addElement(new Command("Phím mềm " + (GameScr.isSoftKey ? 2 : 1), this, GameScr.isSoftKey ? 10052 : 10051, (Object) null));
			GameCanvas.menu.startAt(items);
			return;
		// Switches to register mode in place. The left key becomes 10021, which returns to login
		// mode.
		case 1002:
			this.registerMode = true;
			this.confirmField.focused = false;
			this.emailField.focused = false;
			this.passwordField.focused = false;
			this.accountField.focused = true;
			this.rightCommand = this.accountField.command;
			this.leftCommand = new Command(mResources.cancelButton, this, 10021, (Object) null);
			return;
		case 1003:
			try {
				((MIDlet) GameMidlet.instance).platformRequest("http://www.game.example");
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
			return;
		// The graphics choice appears only on non-touch devices and offers the opposite of the
		// stored "lowGraphic". Cache clearing is offered only when this screen is the current one.
		case 1004:
			MyVector commands = new MyVector();
			int lowGraphic = RMS.loadByte("lowGraphic");
			if (!GameCanvas.isTouch) {
				if (lowGraphic == 1) {
					commands.addElement(new Command(mResources.highGraphicLabel, this, 10041, (Object) null));
				} else {
					commands.addElement(new Command(mResources.lowGraphicLabel, this, 10042, (Object) null));
				}
			}

			commands.addElement(new Command(mResources.languageLabel, this, 1006, (Object) null));
			if (GameCanvas.currentScreen == this) {
				commands.addElement(new Command(mResources.clearCacheLabel, this, 1009, (Object) null));
			}

			GameCanvas.menu.startAt(commands);
			return;
		case 1005:
			GameCanvas.showDialogWithCommands(mResources.operatorQuestion,
					new Command("3G/Wifi", this, 3000, (Object) null),
					new Command("GPRS", this, 3001, (Object) null));
			return;
		// Accepting (10061) resets the stored language index and exits the application, so the
		// language is chosen again on the next start.
		case 1006:
			GameCanvas.showDialogWithCommands(mResources.exitGameConfirm,
					new Command(mResources.acceptButton, this, 10061, (Object) null),
					new Command(mResources.noButton, GameCanvas.getInstance(), 8882, (Object) null));
			return;
		case 1007:
			// Flips the flag and persists it as 1 or 2, the codes that switchToMe reads back.
			if (SoundSettings.enabled = !SoundSettings.enabled) {
				RMS.saveByte("isSound", (byte) 1);
			} else {
				RMS.saveByte("isSound", (byte) 2);
				System.out.println("tat am thanh");
			}
			return;
		case 1009:
			RMS.deleteAllStores();
			return;
		// The credentials are copied only when both are filled in. The server selection screen
		// opens either way.
		case 2000:
			if (!this.accountField.text.equals("") && !this.passwordField.text.equals("")) {
				SelectServerScr.tempAccount = this.accountField.text;
				SelectServerScr.tempPassword = this.passwordField.text;
			}
			GameCanvas.selectsvScr.switchToMe();
			return;
		case 2001:
			if (this.rememberPassword) {
				this.rememberPassword = false;
			} else {
				this.rememberPassword = true;
			}
			return;
		// The checks run in this order, and the first failure shows its dialog and stops: empty
		// account, invalid characters, empty password, empty confirmation, account shorter than 5,
		// mismatched passwords. For example, "abc" passes the character check but fails the length
		// check.
		case 2002:
			if (this.accountField.text.equals("")) {
				GameCanvas.showDialog(mResources.emptyAccountMsg);
				return;
			}

			char[] chars = this.accountField.text.toCharArray();

			for (int i = 0; i < chars.length; ++i) {
				if (!TextField.isValidChar(chars[i])) {
					GameCanvas.showDialog(mResources.invalidAccountCharsMsg);
					return;
				}
			}

			if (this.passwordField.text.equals("")) {
				GameCanvas.showDialog(mResources.emptyPasswordMsg);
				return;
			}

			if (this.confirmField.text.equals("")) {
				GameCanvas.showDialog(mResources.emptyPassword2Msg);
				return;
			}

			if (this.accountField.text.length() < 5) {
				GameCanvas.showDialog(mResources.accountLengthMsg);
				return;
			}

			if (!this.passwordField.text.equals(this.confirmField.text)) {
				GameCanvas.showDialog(mResources.wrongPasswordMsg);
				return;
			}

			// A filled email goes to the rules confirmation (4000). An empty one gets a warning
			// first (4001). Both paths end in sendRegister.
			if (!this.emailField.text.equals("")) {
				GameCanvas.dialog.setContent(
						new StringBuffer(String.valueOf(mResources.registerRuleArray[0]))
								.append(" ").append(this.accountField.text).append(", ")
								.append(mResources.registerRuleArray[1]).toString(),
						new Command(mResources.acceptButton, this, 4000, (Object) null), (Command) null,
						new Command(mResources.noButton, GameCanvas.instance, 8882, (Object) null));
				GameCanvas.activeDialog = GameCanvas.dialog;
				return;
			}

			GameCanvas.showDialogWithCommands(
					"Bạn chưa nhập Email/số di động, Email/số di động giúp bạn lấy lại mật khẩu khi mất mật khẩu",
					new Command("Tiếp Tục", this, 4001, (Object) null),
					new Command(mResources.noButton, GameCanvas.instance, 8882, (Object) null));
			return;
		case 2003:
			GameMidlet.openUrl("http://portal.game.example/app/index.php?for=event&do=resetpass");
			return;
		// Asks for a username in a text dialog, which is read back by action 20041.
		case 2004:
			GameCanvas.textDlg.show(mResources.usernameLabel,
					new Command(mResources.okButton, this, 20041, (Object) null), 0);
			return;
		case 2005:
			GameCanvas.showDialogWithCommands("Bạn có muốn reset mật khẩu không?",
					new Command(mResources.okButton, this, 20052, (Object) null),
					new Command(mResources.noButton, GameCanvas.instance, 8882, (Object) null));
			return;
		// 3000 stores "isGPRS" 2 and 3001 stores 1, through loadCamera.
		case 3000:
			loadCamera(false);
			GameCanvas.endDlg();
			return;
		case 3001:
			loadCamera(true);
			GameCanvas.endDlg();
			return;
		case 4000:
			this.sendRegister(this.accountField.text);
			return;
		case 4001:
			this.sendRegister(this.accountField.text);
			return;
		// Leaves register mode and restores the login focus and the menu command on the left key.
		case 10021:
			this.registerMode = false;
			this.passwordField.focused = false;
			this.confirmField.focused = false;
			this.accountField.focused = true;
			this.rightCommand = this.accountField.command;
			this.leftCommand = this.cmdReset;
			return;
		// 10041 saves "lowGraphic" 0 and 10042 saves 1, then asks for a restart.
		case 10041:
			RMS.saveByte("lowGraphic", (byte) 0);
			GameCanvas.showDialogWithId(mResources.restartGameMsg, 8885);
			return;
		case 10042:
			RMS.saveByte("lowGraphic", (byte) 1);
			GameCanvas.showDialogWithId(mResources.restartGameMsg, 8885);
			return;
		case 10051:
			RMS.saveByte("isSoftKey", (byte) 1);
			GameScr.isSoftKey = true;
			return;
		case 10052:
			RMS.saveByte("isSoftKey", (byte) 2);
			GameScr.isSoftKey = false;
			return;
		case 10061:
			GameCanvas.endDlg();
			RMS.saveByte("indLanguage", (byte) -1);
			((MIDlet) GameMidlet.instance).notifyDestroyed();
			return;
		// Each id from 20000 to 20006 selects the server at the same index (20003 uses index 3).
		// It copies the url, port and status from parallel arrays, saves that Thutusv entry as
		// "indServer" and logs in.
		case 20000:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[0];
			GameMidlet.port = GameMidlet.ports[0];
			GameMidlet.status = GameMidlet.enabledFlags[0];
			RMS.saveByte("indServer", GameMidlet.Thutusv[0]);
			this.doLogin();
			return;
		case 20001:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[1];
			GameMidlet.port = GameMidlet.ports[1];
			GameMidlet.status = GameMidlet.enabledFlags[1];
			RMS.saveByte("indServer", GameMidlet.Thutusv[1]);
			this.doLogin();
			return;
		case 20002:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[2];
			GameMidlet.port = GameMidlet.ports[2];
			GameMidlet.status = GameMidlet.enabledFlags[2];
			RMS.saveByte("indServer", GameMidlet.Thutusv[2]);
			this.doLogin();
			return;
		case 20003:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[3];
			GameMidlet.port = GameMidlet.ports[3];
			GameMidlet.status = GameMidlet.enabledFlags[3];
			RMS.saveByte("indServer", GameMidlet.Thutusv[3]);
			this.doLogin();
			return;
		case 20004:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[4];
			GameMidlet.port = GameMidlet.ports[4];
			GameMidlet.status = GameMidlet.enabledFlags[4];
			RMS.saveByte("indServer", GameMidlet.Thutusv[4]);
			this.doLogin();
			return;
		case 20005:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[5];
			GameMidlet.port = GameMidlet.ports[5];
			GameMidlet.status = GameMidlet.enabledFlags[5];
			RMS.saveByte("indServer", GameMidlet.Thutusv[5]);
			this.doLogin();
			return;
		case 20006:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = GameMidlet.ports[6];
			GameMidlet.status = GameMidlet.enabledFlags[6];
			RMS.saveByte("indServer", GameMidlet.Thutusv[6]);
			this.doLogin();
			return;
		// Empty input reports an empty account. Otherwise the yes/no question is answered through
		// 200421 or 200422.
		case 20041:
			this.word = GameCanvas.textDlg.textField.text.toString();
			GameCanvas.endDlg();
			if (this.word.equals("")) {
				GameCanvas.showDialog(mResources.emptyAccountMsg);
				return;
			}

			GameCanvas.showDialogWithCommands(mResources.phoneRegisterQuestion,
					new Command(mResources.yesButton, this, 200421, (Object) null),
					new Command(mResources.noButton, this, 200422, (Object) null));
			return;
		case 20051:
			GameScr.gI().switchToMe();
			return;
		case 20052:
			GameMidlet.openUrl("http://portal.game.example/app/index.php?for=event&do=resetpass");
			return;
		// Both ids use server entry 6 with the fixed port 14444 instead of the ports table.
		case 200041:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = 14444;
			RMS.saveByte("indServer", GameMidlet.Thutusv[6]);
			this.doLogin();
			return;
		case 200042:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = 14444;
			RMS.saveByte("indServer", GameMidlet.Thutusv[6]);
			this.doLogin();
			return;
		// Connects to server entry 6 and sends the name stored by action 20041.
		case 200421:
			GameCanvas.endDlg();
			account = this.word;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameCanvas.showNoticeDialog(mResources.connectingMsg);
			GameCanvas.destroyGame();
			GameCanvas.showNoticeDialog(mResources.LinhSuSu);
			Service.gI().sendName(account);
			return;
		// Shows getPasswordMsg formatted with "#" and the stored name.
		case 200422:
			GameCanvas.showDialog(StringUtil.format(mResources.getPasswordMsg, "#", this.word));
			return;
		default:
		}
	}
}
