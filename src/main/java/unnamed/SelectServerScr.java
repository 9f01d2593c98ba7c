package unnamed;

import main.GameCanvas;
import main.GameMidlet;

public final class SelectServerScr extends mScreen implements ActionHandler{

	private int panelWidth;
	private int panelHeight;
	private int panelX;
	private int panelY;
	private int selectedIndex = -1;

	private static String[] menuItems;
	public static String account;
	public static String password;
	public static String tempAccount = "";
	public static String tempPassword = "";
	private static Command cmdLogin = null;
	private static Command cmdRegister = null;
	private static Command cmdLoginSaved = null;
	private static Command cmdServers = null;
	
	// row 0: no saved account, row 1: saved account
	private static Command[][] commandsByState = null;
	
	static {
		account = RMS.loadString("acc");
		password = RMS.loadString("pass");
		
		if (account == null) {
			account = "";
		}
		if (password == null) {
			password = "";
		}
	}
	
	public SelectServerScr() {
		GameCanvas.menu.selectedServer = GameMidlet.Thutusv[6];
		GameMidlet.selectedUrl = GameMidlet.ipsv[6];
		for(int i = 0; i < GameMidlet.Thutusv.length; i++){
			if (RMS.loadByte("indServer") == GameMidlet.Thutusv[i]) {
				GameCanvas.menu.selectedServer = GameMidlet.Thutusv[i];
				GameMidlet.selectedUrl = GameMidlet.ipsv[i];
				GameMidlet.port = GameMidlet.ports[i];
				GameMidlet.status = GameMidlet.enabledFlags[i];
				break;
			}
		}
	}
	
	public final void switchToMe() {
		GameScr.screenHeight = GameCanvas.screenHeight;

		if (GameCanvas.lastKeyCode == 2) {
			GameCanvas.noopRelease();
		} else {
			byte bgType = TileMap.bgID;
			GameCanvas.noopRelease();
		}
		
		super.switchToMe();
		if (GameScr.instance != null) {
			GameScr.instance = null;
		}
		TileMap.bgID = (byte) (System.currentTimeMillis() % 9);
		if (TileMap.bgID == 5 || TileMap.bgID == 6) {
			TileMap.bgID = 4;
		}
		GameScr.loadCamera(true);
		GameScr.cmx = 100;
		
		panelWidth = 170;
		panelHeight = 175;
		if(GameCanvas.screenWidth == 128 || GameCanvas.screenHeight <= 208)
		{
			panelWidth -= 44;
			panelHeight -= 15;
		}
		panelX = GameCanvas.screenWidth / 2 - panelWidth / 2;
		panelY = GameCanvas.screenHeight / 2 - panelHeight / 2;
		if(GameCanvas.screenHeight > 250)
		{
		}
		else
		{
			panelY -= 10;
		}
		
		rightCommand = new Command(mResources.exitButton, GameCanvas.instance, 8885, null);
		selectedIndex = -1;

		if(GameCanvas.isTouch == false){
			selectedIndex = 0;
		}
		
		if (GameCanvas.isTouch && GameCanvas.screenWidth >= 320) {
			rightCommand.x = GameCanvas.screenWidth / 2 + 88;
		}
		
		if (cmdLogin == null) {
			cmdLogin = new Command(GameCanvas.isTouch? "" : mResources.okButton, this, 1000, null);
			cmdRegister = new Command(GameCanvas.isTouch? "" : mResources.okButton, this, 1001, null);
			cmdServers = new Command(GameCanvas.isTouch? "" : mResources.okButton, this, 1002, null);
			cmdLoginSaved = new Command(GameCanvas.isTouch? "" : mResources.okButton, this, 1003, null);
			
			commandsByState = new Command[][] {
				{cmdLogin, cmdRegister, cmdServers},
				{cmdLoginSaved, cmdLogin, cmdRegister, cmdServers},
			};
		}

		if (account != null && !account.equals("") || !tempAccount.equals("")) {
			menuItems = new String[] {
				mResources.playLabel,
				mResources.newPlayLabel,
				mResources.changeUsernameLabel,
				mResources.serverLabel,
			};
		} else {
			menuItems = new String[] {
				mResources.newPlayLabel,
				mResources.changeUsernameLabel,
				mResources.serverLabel,
			};
		}

		GameCanvas.menu.selectedServer = GameMidlet.Thutusv[6];
		GameMidlet.selectedUrl = GameMidlet.ipsv[6];
		for(int i = 0; i < GameMidlet.Thutusv.length; i++){
			if(RMS.loadByte("indServer") == GameMidlet.Thutusv[i]){
				GameCanvas.menu.selectedServer = GameMidlet.Thutusv[i];
				GameMidlet.selectedUrl = GameMidlet.ipsv[i];
				break;
			}
		}

		if(RMS.loadString("random") == null)
			RMS.saveString("random", generateRandomId());
	}

	public final void paintSoftKeys(mGraphics g) {
		g.setColor(0);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

		GameCanvas.renderGame(g);

		g.drawImage(RegisterScr.titleImage, GameCanvas.halfWidth - RegisterScr.titleImage.getWidth()/2, panelY+10 - RegisterScr.titleImage.getHeight()/2, 0);
		
		if (GameCanvas.menu.selectedServer == -1) {
			GameCanvas.menu.selectedServer = 0;
		}
		
		int menuItemY = panelY + 50;
		for (int i = 0; i < menuItems.length; i++) {
			g.setColor(Paint.panelBorderColor);
			g.fillRect(panelX + 10, menuItemY + i * 35, panelWidth - 20, 28);
			Paint.drawPanelBorder(panelX + 10, menuItemY + i * 35, panelWidth - 20, 28, g);
			if (i == selectedIndex) {
				g.setColor(Paint.panelShadowColor);
				g.fillRect(panelX + 10, menuItemY + i * 35, panelWidth - 20, 28);
				Paint.drawPanelBorder(panelX + 10, menuItemY + i * 35, panelWidth - 20, 28, g);				
			}
			if (i < menuItems.length) {
				if (account.equals("") && tempAccount.equals("")) {
					if (i == 2) {
						mFont.normal.drawString(g, String.valueOf(menuItems[i]) + mResources.serverNameArray[GameCanvas.menu.selectedServer], panelX + panelWidth / 2, menuItemY + i * 35 + 8, 2);
					} else {
						mFont.normal.drawString(g, menuItems[i], panelX + panelWidth / 2, menuItemY + i * 35 + 8, 2);
					}
				} else {
					if (i == 0) {
						mFont.normal.drawString(g, String.valueOf(menuItems[i]) + (tempAccount.equals("")? (account.startsWith("tmpusr")? "" : ": "+account) : ": " + tempAccount), panelX + panelWidth / 2, menuItemY + i * 35 + 8, 2);		
					} else {
						if (i == 3) {
							mFont.normal.drawString(g, String.valueOf(menuItems[i]) + mResources.serverNameArray[GameCanvas.menu.selectedServer], panelX + panelWidth / 2, menuItemY + i * 35 + 8, 2);		
						} else {
							mFont.normal.drawString(g, menuItems[i], panelX + panelWidth / 2, menuItemY + i * 35 + 8, 2);						
						}
					}
				}
			}
		}
		if(GameCanvas.activeDialog == null)
		{
			Paint.drawSoftKeys(g, leftCommand, middleCommand, rightCommand);
		}
		super.paintSoftKeys(g);
	}

	public final void update() {
		
		if (account.equals("") && tempAccount.equals("")) {			
			if (selectedIndex >= 0 && selectedIndex < commandsByState[0].length) {				
				middleCommand = commandsByState[0][selectedIndex];
			}			
		} else {			
			if (selectedIndex >= 0 && selectedIndex < commandsByState[1].length) {				
				middleCommand = commandsByState[1][selectedIndex];
			}			
		}
		
		if (++GameScr.cmx > GameCanvas.screenWidth * 3 + 100) {
			GameScr.cmx = 100;
		}
		super.update();
	}

	public final void updateKey() {
		// keys 2/4 move the selection up, keys 8/6 move it down
		if (GameCanvas.keyJustPressed[2] || GameCanvas.keyJustPressed[4]) {
			selectedIndex--;
			if (selectedIndex < 0) {
				selectedIndex = menuItems.length - 1;
			}
		} else if (GameCanvas.keyJustPressed[8] || GameCanvas.keyJustPressed[6]) {
			selectedIndex++;
			if (selectedIndex > menuItems.length - 1) {
				selectedIndex = 0;
			}
		}

		if (GameCanvas.pointerActive) {
			if (GameCanvas.isPointerInRect(panelX + 10, panelY + 45, panelWidth - 10, 140)) {
				if (GameCanvas.pointerMoving) {
					selectedIndex = (GameCanvas.pointerY - (panelY + 45)) / 35;
				}
				if (account.equals("") && tempAccount.equals("")) {
					if (selectedIndex >= 0 && selectedIndex < commandsByState[0].length) {
						commandsByState[0][selectedIndex].perform();
					}
				} else {
					if (selectedIndex >= 0 && selectedIndex < commandsByState[1].length) {
						commandsByState[1][selectedIndex].perform();
					}
				}
			}			
		}
		super.updateKey();
		GameCanvas.clearKeyJustPressed();
	}

	private static void resetConnection() {
		if (!Session_ME.gI().connecting) {
			GameCanvas.destroyGame();
		}
		GameCanvas.clearGameScr();
	}
	
	public static boolean isGuestAccount() {
		if (account != null && (account.startsWith("tmpusr") || account.equals(""))) {
			return true;
		}
		return false;
	}
	
	public static String generateRandomId() {
		String result = "";
		for (int i = 0; i < 12; i++) {
			String add = Integer.toString(Res.randomRange(0, 9));
			result += add;
		}
		return result;
	}

	public final void performAction(int index, Object subIndex){
		switch (index) {
		case 1000: {
			if (isGuestAccount() && !account.equals("")) {
				GameCanvas.showDialogWithCommands(mResources.unverifiedMsg,
						new Command(
								mResources.playLabel, this, 10001, null), 
						new Command(
								mResources.noButton, GameCanvas.instance, 8882, null));
			} else {
				resetConnection();
				Service.gI().login("-1", "12345", "1.6.7");
			}
		}
			break;
		case 1001:
			if (isGuestAccount() && !account.equals("") && tempAccount.equals("")) {
				GameCanvas.showDialogWithCommands(mResources.unverifiedMsg,
						new Command(
								mResources.proceedLabel, this, 10004, null),
						new Command(
								mResources.noButton, GameCanvas.instance, 8882, null));
			} else {
				GameCanvas.serverListScr.switchToMe();
			}
			break;
		case 1002: {
			MyVector servers = new MyVector();
			if(RegisterScr.debugMode == 1){
				servers.addElement(new Command("LOCAL 44",this,200041,null));
			}else if(RegisterScr.debugMode == 2){
				servers.addElement(new Command("LOCAL 46",this,200042,null));
			}
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[0]], this, 20000, null));
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[1]], this, 20001, null));
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[2]], this, 20002, null));
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[3]], this, 20003, null));
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[4]], this, 20004, null));
			servers.addElement(new Command(mResources.serverNameArray[GameMidlet.Thutusv[5]], this, 20005, null));
			GameCanvas.menu.startAt(servers);
			if (RMS.loadByte("indServer") != -1 && !GameCanvas.isTouch) {
				GameCanvas.menu.selectedServer = RMS.loadByte("indServer");
			}
		}
			break;
		case 1003: {
			resetConnection();
			if (!tempAccount.equals("")) {
				account = tempAccount;
				password = tempPassword;
				tempAccount = "";
				tempPassword = "";
				RMS.saveString("acc", account);
				RMS.saveString("pass", password);
			}
			Service.gI().login(account, password, "1.6.7");
		}
			break;
		case 10001: {
			resetConnection();
			Service.gI().login("-1", "12345", "1.6.7");
			if (!tempAccount.equals("")) {
				account = tempAccount;
				password = tempPassword;
				tempAccount = "";
				tempPassword = "";
				RMS.saveString("acc", account);
				RMS.saveString("pass", password);
			}
		}
			break;
		case 10004: {
			GameCanvas.activeDialog = null;
			GameCanvas.serverListScr.switchToMe();
		}
			break;
		case 20000:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[0];
			GameMidlet.port = GameMidlet.ports[0];
			GameMidlet.status = GameMidlet.enabledFlags[0];
			RMS.saveByte("indServer",GameMidlet.Thutusv[0]);
			break;
		case 20001:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[1];
			GameMidlet.port = GameMidlet.ports[1];
			GameMidlet.status = GameMidlet.enabledFlags[1];
			RMS.saveByte("indServer",GameMidlet.Thutusv[1]);
			break;
		case 20002:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[2];
			GameMidlet.port = GameMidlet.ports[2];
			GameMidlet.status = GameMidlet.enabledFlags[2];
			RMS.saveByte("indServer",GameMidlet.Thutusv[2]);
			break;

		case 20003:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[3];
			GameMidlet.port = GameMidlet.ports[3];
			GameMidlet.status = GameMidlet.enabledFlags[3];
			RMS.saveByte("indServer",GameMidlet.Thutusv[3]);
			break;
		case 20004:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[4];
			GameMidlet.port = GameMidlet.ports[4];
			GameMidlet.status = GameMidlet.enabledFlags[4];
			RMS.saveByte("indServer",GameMidlet.Thutusv[4]);
			break;
		case 20005:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[5];
			GameMidlet.port = GameMidlet.ports[5];
			GameMidlet.status = GameMidlet.enabledFlags[5];
			RMS.saveByte("indServer",GameMidlet.Thutusv[5]);
			break;
		case 20006:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = GameMidlet.ports[6];
			GameMidlet.status = GameMidlet.enabledFlags[6];
			RMS.saveByte("indServer",GameMidlet.Thutusv[6]);
			break;
		case 200041:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = 14444;
			GameMidlet.status = GameMidlet.enabledFlags[6];
			RMS.saveByte("indServer",GameMidlet.Thutusv[6]);
			break;
		case 200042:
			GameCanvas.menu.active = false;
			GameMidlet.selectedUrl = GameMidlet.ipsv[6];
			GameMidlet.port = 14446;
			GameMidlet.status = GameMidlet.enabledFlags[6];
			RMS.saveByte("indServer",GameMidlet.Thutusv[6]);
			break;
		}
	}

}
