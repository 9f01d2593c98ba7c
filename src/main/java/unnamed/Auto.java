/*
 * Drives automated play: tracks elite and boss mobs and hostile characters in shared static lists,
 * travels between maps and zones, picks a mob or player target, chooses a skill, sends attack
 * requests, collects dropped items and handles revival. Concrete autos implement Runs() and call
 * reset() first, which records the starting yen, experience, time and skill. runAttackCycle is the
 * per-tick routine: it settles a character focus, dodges bosses and PK characters through
 * hasBossNear and hasPkCharNear, falls back to findTargetMob (which uses attackNearestMob in
 * point-loop mode and cycleZone when nothing is found), then fills effectMobs and effectChars for
 * the attack packet. All static lists and the static selectedSkill are shared by every instance,
 * and paintSkillEffects reads the effect lists that runAttackCycle last filled.
 */
package unnamed;

public abstract class Auto {
	public int currentZone; // Khu hiện tại của auto, -1 là tự chuyển khu
	public boolean bossMode; // Đang luyện boss thế giới
	public int focusCode; // Mã mục tiêu (boss thế giới)
	public int lastX; // Vị trí cũ của nhân vật, dùng để trở lại đúng vị trị sau khi nhân vật đánh hết mob tự động nhảy tới quái
	public int lastY; // Vị trí cũ của nhân vật, dùng để trở lại đúng vị trị sau khi nhân vật đánh hết mob tự động nhảy tới quái
	/**
	 * Position before the last jump or point move; runAttackCycle walks back here after a dodge
	 * leaves it without a target, but only when both values are positive.
	 */
	private int savedX, savedY;
	public long startTime; // Thời gian bắt đầu chạy auto
	public int savedYen; // Số yên lúc bắt đầu chạy auto
	/**
	 * Experience at reset time, the counterpart of savedYen.
	 */
	public long savedExp;
	public boolean partyMode; // Auto chạy theo nhóm
	public Auto linkedAuto; // Auto liên kết

	/**
	 * Filled by UseAuto; hasBossNear also prunes entries whose levelBoss is 0, whose hp is 0 or
	 * less, or whose status is 0.
	 */
	public static MyVector targetMobs = new MyVector(); // Danh sách quái boss, tinh anh, thủ lĩnh đã thấy
	/**
	 * Kept in sync by updatePkTarget and read by hasPkCharNear.
	 */
	private static MyVector targetChars = new MyVector(); // Danh sách nhân vật đồ sát hoặc đang truy sát mình (cần né)
	public static boolean autoActive;
	public static boolean isHumanChar; // Trạng thái khi auto bắt đầu
	public static Skill selectedSkill; // Kỹ năng đã chọn
	public static int defaultZone = 0; // Khu dùng khi phải về map 23
	private static boolean waitingRevive = false; // đang chờ hồi sinh
	private static long reviveTime = -1L; // thời điểm chờ hồi sinh

	public static MyVector effectMobs = new MyVector(); // Danh sách quái hiệu ứng skill
	public static MyVector effectChars = new MyVector(); // Danh sách char hiệu ứng skill
	protected long lastAttackTime = 0L; // Thời gian đánh gần nhất, dùng để biết nhân vật nên đánh tiếp hay đổi mục tiêu
	/**
	 * Limits moveToChar during a forced player attack to once every 1500 ms.
	 */
	protected long lastMoveTime = 0L;
	/**
	 * Limits use of item 257 to once every 5000 ms; the stamp is set even when no such item is
	 * found.
	 */
	protected long lastItemUseTime = 0L;
	/**
	 * Set when this code switched the PK type to 3 itself, so runAttackCycle switches it back to 0
	 * once no character focus remains.
	 */
	protected boolean pkForced = false;
	/**
	 * Scratch list rebuilt on each pickUpItems call.
	 */
	private static MyVector pickupItems = new MyVector();
	// Chuỗi kiểm tra tài nguyên, sai thì tắt auto
	private static String guardToken = new String(new char[]{'t', 'o', 'o', 'l', 's', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e'});

	/**
	 * Classifies a mob and records it in targetMobs. Example: a non-boss mob with nonzero status,
	 * levelBoss 0 and maxHp equal to ten times the template hp gets levelBoss 1 and is added; with
	 * maxHp equal to the template hp it returns at the first check. A mob matching neither
	 * multiple (and not template 89) is never added. Mobs with isBoss set skip both checks and are
	 * always added; contains keeps duplicates out.
	 */
	public static void UseAuto(Mob mob) {
		if (!mob.isBoss && (mob.status == 0 || mob.levelBoss == 3 || mob.maxHp == mob.getImgInfo().hp)) {
			return;
		}
		if (!mob.isBoss && mob.levelBoss == 0) {
			if (mob.maxHp == mob.getImgInfo().hp * 10) {
				mob.levelBoss = 1;
			} else if (mob.maxHp == mob.getImgInfo().hp * 100 || mob.templateId == 89) {
				mob.levelBoss = 2;
			} else {
				return;
			}
		}
		if (!targetMobs.contains(mob)) {
			targetMobs.addElement(mob);
		}
	}

	/**
	 * Forgets every tracked elite and boss mob.
	 */
	public static void AoMa() {
		targetMobs.removeAllElements();
	}

	/**
	 * A character stays listed while its cTypePk is 3 or its killCharId is my charID, and is
	 * removed when neither holds; my own character is ignored. When a newly listed one is within
	 * 300 px on both axes during a timed wait, AutoWait.resumeBriefly is called.
	 */
	public static void updatePkTarget(Char c) {
		if (c != Char.getMyChar()) {
			if (targetChars.contains(c)) {
				if (c.cTypePk == 3 || c.killCharId == Char.getMyChar().charID) {
					return;
				} else {
					targetChars.removeElement(c);
					return;
				}
			} else {
				if (c.cTypePk != 3 && c.killCharId != Char.getMyChar().charID) {
					return;
				}
				targetChars.addElement(c);
				if (AutoWait.timedWaitRequested && Res.abs(Char.getMyChar().cx - c.cx) <= 300 && Res.abs(Char.getMyChar().cy - c.cy) <= 300) {
					AutoWait.resumeBriefly();
				}
			}
		}
	}

	/**
	 * Forgets every tracked hostile character.
	 */
	public static void AoThuat() {
		targetChars.removeAllElements();
	}

	/**
	 * Clears the boss focus and zone choice to -1, snapshots yen, experience and start time, and
	 * sets Code.pointIndex to -1 so the first point-loop tick in runAttackCycle goes straight to
	 * attackNearestMob.
	 */
	public void reset() {
		focusCode = -1;
		currentZone = -1;
		bossMode = false;
		linkedAuto = null;
		savedYen = Char.getMyChar().yen;
		savedExp = Char.getMyChar().cEXP;
		startTime = System.currentTimeMillis();
		partyMode = false;
		Code.pointIndex = -1;
		Code.zoneListIndex = 0;
		isHumanChar = Char.getMyChar().isHuman;
		selectedSkill = Char.getMyChar().myskill;
		markRestart();
	}

	/**
	 * Sets autoActive false and stamps Code.restartTime with the current time.
	 */
	protected void markRestart() {
		autoActive = false;
		Code.restartTime = System.currentTimeMillis();
	}

	/**
	 * Status 14 or 5 counts as dead besides HP at or below 0; canAttackPk rejects the same two
	 * statuses.
	 */
	protected static boolean isCharDead(Char c) {
		return c.cHP <= 0 || c.statusMe == 14 || c.statusMe == 5;
	}

	protected static boolean isMyCharDead() {
		return isCharDead(Char.getMyChar());
	}

	/**
	 * Leaving the 139–148 map range only calls moveToNpcAndWait and returns, so the caller must
	 * call again. A PK-avoided target map with PK points above 0 is swapped for map 23 in
	 * defaultZone with no position, switching PK type to 3. Zone -1 selects a zone automatically,
	 * values at or above 0 go to that zone, and any other value (castBuffSkills passes -2) leaves
	 * the zone unchanged.
	 */
	protected final void goToMapAndPosition(int map, int zone, int x, int y) throws InterruptedException {
		if ((map < 139 || map > 148) && TileMap.mapID >= 139 && TileMap.mapID <= 148) {
			moveToNpcAndWait();
			return;
		} else if (TileMap.isPkAvoidedMap(map) && Char.getMyChar().cPk > 0) {
			map = 23;
			zone = defaultZone;
			x = y = -1;
			if (Char.getMyChar().cTypePk != 3) {
				pkForced = true;
				Service.gI().changePk(3);
			}
		}
		if (TileMap.mapID != map) {
			// When GoMap fails no zone change happens; the caller's next call retries the travel.
			if (!TileMap.GoMap(map)) {
				if (TileMap.isPkAvoidedMap(map)) {
					Thread.sleep(100);
				}
				return;
			}
			Thread.sleep(100);
		}
		if (zone == -1) {
			// With a zone list the index restarts at its first entry; cycleZone advances it from
			// there.
			if (Code.useZoneList) {
				int[] zones = Code.zoneList;
				Code.zoneListIndex = 0;
				currentZone = zones[0];
				changeZone(currentZone);
			} else {
				autoChangeZone(zone);
			}
		} else if (zone >= 0) {
			changeZone(zone);
		}
		// A position is used only when both coordinates are positive, so -1 means stay where the
		// map change left us.
		if (x > 0 && y > 0) {
			// TuDanh and APKboss walk to the point; every other auto jumps to the nearest mob
			// around it through findMobAt and focusMob.
			if (this instanceof TuDanh || this instanceof APKboss) {
				Char.Move(x, y);
			} else {
				focusMob(findMobAt(x, y));
			}
		}
	}

	/**
	 * With item 37 or 35 it moves straight down or up to TileMap.pxh at the same x; otherwise it
	 * steps 400 px sideways from NPC 13 when that NPC is within 400 px on both axes, and opens the
	 * zone UI. It then waits in 100 ms steps for up to 5000 ms, stopping early once HP reaches 0.
	 */
	protected static void moveToNpcAndWait() throws InterruptedException {
		Char myChar = Char.getMyChar();
		if (Char.hasItem(37) || Char.hasItem(35)) {
			Char.Move(myChar.cx, TileMap.pxh);
		} else {
			Char npc;
			if ((npc = GameScr.FindNpc(13)) != null && Math.abs(npc.cx - myChar.cx) <= 400 && Math.abs(npc.cy - myChar.cy) <= 400) {
				Char.Move(npc.cx > 400 ? npc.cx - 400 : npc.cx + 400, npc.cy);
			}
			Service.gI().openUIZone();
		}
		long start = System.currentTimeMillis();
		while (myChar.cHP > 0 && (System.currentTimeMillis() - start) < 5000) {
			Thread.sleep(100);
		}
	}

	/**
	 * With waitParty, a living party member of class 6 other than me starts a single 2000 ms wait;
	 * calls during that wait return at once, and the first call after it clears the flag and
	 * revives. Reviving clears targetMobs and autoActive, and wraps the service call with
	 * autoPlayEnabled true, then false.
	 */
	protected static void handleRevive(boolean waitParty) {
		Char myChar = Char.getMyChar();
		if (waitParty) {
			if (waitingRevive) {
				if ((System.currentTimeMillis() - reviveTime) < 2000) {
					return;
				}
				waitingRevive = false;
			} else if (Char.DanhTheoNhom && GameScr.vParty.size() > 0) {
				for (int i = 0; i < GameScr.vParty.size(); i++) {
					Party party;
					if ((party = (Party) GameScr.vParty.elementAt(i)).charId != myChar.charID && party.memberChar != null && party.memberChar.cHP > 0
							&& party.memberChar.nClass.classId == 6) {
						GameScr.setAutoText("Chờ hồi sinh!");
						reviveTime = System.currentTimeMillis();
						waitingRevive = true;
						return;
					}
				}
			}
		}
		targetMobs.removeAllElements();
		autoActive = false;
		AutoWait.autoPlayEnabled = true;
		if (Code.reviveInPlace) {
			Service.gI().wakeUpFromDead();
		} else {
			Service.gI().returnTownFromDead();
		}
		AutoWait.autoPlayEnabled = false;
	}

	/**
	 * Does nothing when already in the zone. The request needs NPC 13 not in status 15 (walking to
	 * within 22 px of it first), or one of maps 99, 103 and 134–137 with item 37 or 35, whose
	 * inventory index is sent as which; otherwise it returns without asking. which stays -1 for
	 * the NPC route.
	 */
	protected static void changeZone(int zone) throws InterruptedException {
		if (TileMap.zoneID != zone) {
			Char npc = GameScr.FindNpc(13);
			int which = -1;
			if (npc != null && npc.statusMe != 15) {
				if (Math.abs(npc.cx - Char.getMyChar().cx) > 22 || Math.abs(npc.cy - Char.getMyChar().cy) > 22) {
					Char.Move(npc.cx, npc.cy);
				}
			} else if (TileMap.mapID == 99 || TileMap.mapID == 103 || TileMap.mapID == 134 || TileMap.mapID == 135 || TileMap.mapID == 136
					|| TileMap.mapID == 137) {
				if ((which = Char.findItemIndex(37)) < 0) {
					if ((which = Char.findItemIndex(35)) < 0) {
						return;
					}
				}
			} else {
				return;
			}
			Service.gI().requestChangeZone(zone, which);
			TileMap.LockMap();
			Thread.sleep(100);
		}
	}

	/**
	 * In party mode with a named leader only that leader switches zones; followers return at once
	 * and rely on the leader's "khu" chat.
	 */
	protected final void autoChangeZone(int zone) throws InterruptedException {
		if (partyMode && Code.leaderName != null && !Char.getMyChar().cName.equals(Code.leaderName)) {
			return;
		}
		GameScr gameScr = GameScr.gI();
		Char npc = GameScr.FindNpc(13);
		int which = -1;
		// NPC 13 must be within 22 px on each axis. Without it, only the listed maps allow a
		// change through the item findItemIndex finds, and elsewhere currentZone just records the zone we are
		// in.
		if (npc != null && npc.statusMe != 15) {
			if (Math.abs(npc.cx - Char.getMyChar().cx) > 22 || Math.abs(npc.cy - Char.getMyChar().cy) > 22) {
				Char.Move(npc.cx, npc.cy);
			}
		} else if (TileMap.mapID == 99 || TileMap.mapID == 103 || TileMap.mapID == 134 || TileMap.mapID == 135 || TileMap.mapID == 136
				|| TileMap.mapID == 137) {
			if ((which = Char.findItemIndex(37)) < 0) {
				if ((which = Char.findItemIndex(35)) < 0) {
					currentZone = TileMap.zoneID;
					return;
				}
			}
		} else {
			currentZone = TileMap.zoneID;
			return;
		}
		Service.gI().openUIZone();
		// Waits until map data arrives so gameScr.zones holds one count per zone before it is
		// read.
		AutoWait.waitForMapData();
		int targetZone = -1;
		// Out-of-range input is wrapped: a negative zone becomes the last index and one past the
		// end becomes 0.
		if (zone < 0) {
			zone = gameScr.zones.length - 1;
		} else if (zone >= gameScr.zones.length) {
			zone = 0;
		}
		if (this instanceof AutoTaThu) {
			// AutoTaThu jumps to the start of the next block of five. Example with 30 zones: zone
			// 7 gives (1 + 1) * 5 = 10, and zone 27 gives 30 % 30 = 0.
			targetZone = ((zone / 5) + 1) * 5 % gameScr.zones.length;
		} else if (!Char.DanhQuaiThuong) {
			// Without DanhQuaiThuong it takes the following zone, wrapping from the last to 0.
			targetZone = ((zone + 1) % gameScr.zones.length);
		} else {
			// Chọn khu ít người nhất
			int minCount = -1;
			// Visits every other zone once, starting just after the current one; the strict
			// less-than keeps the earliest zone in scan order on a tie.
			for (int i = (zone + 1) % gameScr.zones.length; i != zone; i = (i + 1) % gameScr.zones.length) {
				if (minCount == -1 || gameScr.zones[i] < minCount) {
					targetZone = i;
					minCount = gameScr.zones[i];
				}
			}
		}
		Service.gI().requestChangeZone(targetZone, which);
		currentZone = targetZone;
		TileMap.LockMap();
		// Only the first party entry announces the new zone.
		if (isPartyLeader()) {
			Service.gI().chatParty("khu " + targetZone);
		}
		Thread.sleep(100);
	}

	/**
	 * Template 202 in status 8 is never targetable; a filter of 0 or more restricts to that
	 * template, and -1 accepts any template.
	 */
	private static boolean isMobTargetable(Mob mob, int filterTemplateId) {
		if (mob.templateId == 202 && mob.status == 8) {
			return false;
		}
		if (filterTemplateId >= 0 && mob.templateId != filterTemplateId) {
			return false;
		}
		return true;
	}

	// Trả về true khi cấp boss của quái nằm trong các cờ cho phép (cờ âm thì cho phép tất cả)
	private static boolean isBossExcluded(int levelBoss, int bossFlags) {
		if (bossFlags < 0) {
			return true;
		}
		// Bit 1 allows level 0, bit 2 level 1, bit 4 level 2, bit 8 level 3. Example: flags 5 lets
		// levels 0 and 2 through, while a levelBoss 1 mob returns false; any other level also
		// returns false.
		if ((levelBoss == 0 && (bossFlags & 1) > 0) || (levelBoss == 1 && (bossFlags & 2) > 0) || (levelBoss == 2 && (bossFlags & 4) > 0)
				|| (levelBoss == 3 && (bossFlags & 8) > 0)) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the bit set isBossExcluded and hasBossNear read; boss mode returns -1 so every level
	 * is allowed. Example: normal and leader give 1 | 4 = 5. Bit 8 is never set here.
	 */
	public final int buildFlags(boolean normal, boolean elite, boolean leader) {
		if (bossMode) {
			return -1;
		}
		int flags;
		if (normal) {
			flags = 1;
		} else {
			flags = 0;
		}
		if (elite) {
			flags |= 2;
		}
		if (leader) {
			flags |= 4;
		}
		return flags;
	}

	/**
	 * Statuses 14, 5 and 15 always block. Otherwise either side in PK type 3, both in type 1,
	 * types 4 and 5 facing each other, or a kill or test link by charID between them allows the
	 * attack.
	 */
	protected static boolean canAttackPk(Char attacker, Char target) {
		return target.statusMe != 14 && target.statusMe != 5 && target.statusMe != 15 && (target.cTypePk == 3
				|| attacker.cTypePk == 3 || (target.cTypePk == 1 && attacker.cTypePk == 1)
				|| (target.cTypePk == 5 && attacker.cTypePk == 4) || (target.cTypePk == 4 && attacker.cTypePk == 5)
				|| (attacker.killCharId >= 0 && attacker.killCharId == target.charID)
				|| (attacker.testCharId >= 0 && attacker.testCharId == target.charID)
				|| (target.killCharId >= 0 && target.killCharId == attacker.charID));
	}

	/**
	 * Jumps to the mob's spawn point; on success the old lastX and lastY move into savedX and
	 * savedY before the current position is recorded, and on failure the focus is cleared. Null
	 * does nothing.
	 */
	protected final void focusMob(Mob mobFocus) throws InterruptedException {
		if (mobFocus == null) {
			return;
		}
		Char myChar = Char.getMyChar();
		if (Char.jumpTo(mobFocus.xFirst, mobFocus.yFirst)) {
			savedX = lastX;
			savedY = lastY;
			lastX = myChar.cx;
			lastY = myChar.cy;
			myChar.mobFocus = mobFocus;
			Thread.sleep(200);
		} else {
			myChar.mobFocus = null;
		}
	}

	/**
	 * Moves to the ground under the target via TileMap.groundY and makes it my character focus;
	 * null does nothing.
	 */
	protected static void moveToChar(Char charFocus) throws InterruptedException {
		if (charFocus != null) {
			Char myChar = Char.getMyChar();
			Char.Move(charFocus.cx, TileMap.groundY(charFocus.cx, charFocus.cy));
			myChar.charFocus = charFocus;
			Thread.sleep(100);
		}
	}

	/**
	 * Builds one EffectPaint per effect target, mobs first and then characters, all sharing the
	 * paint for skillPaint.id.
	 */
	public static void paintSkillEffects(SkillPaint skillPaint) {
		if (effectMobs.size() > 0 || effectChars.size() > 0) {
			EffectPaint[] effPaints = new EffectPaint[effectMobs.size() + effectChars.size()];
			for (int i = 0; i < effectMobs.size(); i++) {
				effPaints[i] = new EffectPaint();
				// charEffectPaints is indexed by skillPaint.id - 1, so ids start at 1.
				effPaints[i].effCharPaint = GameScr.charEffectPaints[skillPaint.id - 1];
				effPaints[i].eMob = (Mob) effectMobs.elementAt(i);
			}
			for (int i = 0; i < effectChars.size(); i++) {
				effPaints[i + effectMobs.size()] = new EffectPaint();
				effPaints[i + effectMobs.size()].effCharPaint = GameScr.charEffectPaints[skillPaint.id - 1];
				effPaints[i + effectMobs.size()].eChar = (Char) effectChars.elementAt(i);
			}
			// With two or more targets a lightning chain starts at the first target; the break
			// after i exceeds 5 limits it to the next six points at most.
			if (effPaints.length > 1) {
				mResources start = new mResources();
				if (effPaints[0].eMob != null) {
					start = new mResources(effPaints[0].eMob.x, effPaints[0].eMob.y);
				} else if (effPaints[0].eChar != null) {
					start = new mResources(effPaints[0].eChar.cx, effPaints[0].eChar.cy);
				}
				MyVector lightingEffect = new MyVector();
				for (int i = 1; i < effPaints.length; i++) {
					if (effPaints[i].eMob != null) {
						lightingEffect.addElement(new mResources(effPaints[i].eMob.x, effPaints[i].eMob.y));
					} else if (effPaints[i].eChar != null) {
						lightingEffect.addElement(new mResources(effPaints[i].eChar.cx, effPaints[i].eChar.cy));
					}
					if (i > 5) {
						break;
					}
				}
				Lightning.addLight(lightingEffect, start, Char.getMyChar().getClassColor());
			}
			// Stored on my character even when there is only one target.
			Char.getMyChar().effPaints = effPaints;
		}
	}

	/**
	 * True only in party mode when the first party entry is my character.
	 */
	private boolean isPartyLeader() {
		return partyMode && GameScr.vParty.size() > 0 && ((Party) GameScr.vParty.firstElement()).charId == Char.getMyChar().charID;
	}

	/**
	 * True only in party mode when the first party entry is someone else.
	 */
	protected final boolean isPartyFollower() {
		return partyMode && GameScr.vParty.size() > 0 && ((Party) GameScr.vParty.firstElement()).charId != Char.getMyChar().charID;
	}

	/**
	 * With a zone list the index advances cyclically: a three-entry list at index 2 goes to index
	 * 0. Otherwise autoChangeZone picks a zone relative to the current one.
	 */
	private void cycleZone() throws InterruptedException {
		if (Code.useZoneList) {
			Code.zoneListIndex = (Code.zoneListIndex + 1) % Code.zoneList.length;
			currentZone = Code.zoneList[Code.zoneListIndex];
			changeZone(currentZone);
			if (isPartyLeader()) {
				Service.gI().chatParty(new StringBuffer("khu ").append(currentZone).toString());
			}
		} else {
			autoChangeZone(TileMap.zoneID);
			return;
		}
	}

	/**
	 * Flags from 4 to 15 return false at once, so the scan runs only for -1 and for flags 0–3.
	 * Danger mobs are level 3 (except for AutoTaThu and TuDanh), any isBoss mob unless bits 2 and
	 * 4 are both set, level 1 without bit 2, and level 2 without bit 4, within 90 px on both axes
	 * of the mob's spawn point. Example: flags 3 ignores a nearby elite but reports a level 2 mob.
	 */
	private boolean hasBossNear(int bossFlags, int targetX, int targetY) {
		if (bossFlags >= 4) {
			return false;
		}
		for (int i = 0; i < targetMobs.size(); i++) {
			Mob mob;
			if ((mob = (Mob) targetMobs.elementAt(i)).levelBoss == 0 || mob.hp <= 0 || mob.status == 0) {
				targetMobs.removeElement(mob);
				// Stepping back after removeElement keeps the element that shifted into slot i
				// from being skipped.
				i--;
				continue;
			}
			boolean shouldCheck = false;
			if (mob.levelBoss == 3) {
				if (this instanceof AutoTaThu || this instanceof TuDanh) {
					shouldCheck = false;
				} else {
					shouldCheck = true;
				}
			} else if ((mob.isBoss && (bossFlags & 6) != 6)
					|| (mob.levelBoss == 1 && (bossFlags & 2) == 0)
					|| (mob.levelBoss == 2 && (bossFlags
							& 4) == 0)) {
				shouldCheck = true;
			}
			if (shouldCheck && Res.abs(targetX - mob.xFirst) <= 90 && Res.abs(targetY - mob.yFirst) <= 90) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Active only with Char.NePk set and not for AutoTaThu; any living listed character within 300
	 * px on both axes counts.
	 */
	private boolean hasPkCharNear(int targetX, int targetY) {
		if (!Char.NePk || this instanceof AutoTaThu) {
			return false;
		}
		for (int i = 0; i < targetChars.size(); i++) {
			Char pkChar;
			if (!isCharDead(pkChar = (Char) targetChars.elementAt(i)) && Res.abs(targetX - pkChar.cx) <= 300
					&& Res.abs(targetY - pkChar.cy) <= 300) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Searches a box sized from the skill reach, keeping the mob with the smallest larger-axis
	 * offset and skipping status 0 and 1. Example: dx 60, dy 50, point (500, 300): x runs 430–570
	 * and y runs 250–330 (210–330 for classes 0, 1, 3 and 5), since the lower edge is capped at 30
	 * px below the point.
	 */
	protected static Mob findMobAt(int targetX, int targetY) {
		Char myChar = Char.getMyChar();
		Mob bestMob = null;
		int left = targetX - myChar.getdxSkill() - 10;
		int right = targetX + myChar.getdxSkill() + 10;
		int top = targetY - myChar.getdySkill();
		if (myChar.nClass.classId == 0 || myChar.nClass.classId == 1 || myChar.nClass.classId == 3 || myChar.nClass.classId == 5) {
			top -= 40;
		}
		int bottom = targetY + myChar.getdySkill();
		if (bottom > targetY + 30) {
			bottom = targetY + 30;
		}
		int bestDist = -1;
		for (int i = 0; i < GameScr.vMob.size(); i++) {
			Mob mob = (Mob) GameScr.vMob.elementAt(i);
			int offX = Math.abs(targetX - mob.x);
			int offY = Math.abs(targetY - mob.y);
			int dist = offX > offY ? offX : offY;
			if (left <= mob.x && mob.x <= right && top <= mob.y && mob.y <= bottom && mob.status != 0 && mob.status != 1) {
				if (bestDist == -1 || dist < bestDist) {
					bestMob = mob;
					bestDist = dist;
				}
			}
		}
		return bestMob;
	}

	protected final void attackNearestMob(int flags, boolean canChangeZone) throws InterruptedException {
		Mob mob;
		// Also starts at 0 after reset, which leaves the index at -1; the index lives in Code, so
		// later calls resume where the last one stopped.
		if (Code.pointIndex < 0 || Code.pointIndex >= Code.pointXs.size()) {
			Code.pointIndex = 0;
		}
		int x;
		int y;
		do {
			x = (Integer) Code.pointXs.elementAt(Code.pointIndex);
			y = (Integer) Code.pointYs.elementAt(Code.pointIndex);
			mob = findMobAt(x, y);
			// A point is skipped when a boss or PK char is near it, or when it has no mob in
			// reach. After the last point the index wraps to 0 and, if allowed, the zone changes;
			// otherwise this cycle attacks nothing.
			if (hasBossNear(flags, x, y) || hasPkCharNear(x, y) || mob == null || hasBossNear(flags, mob.x, mob.y)) {
				Code.pointIndex++;
				if (Code.pointIndex == Code.pointXs.size()) {
					Code.pointIndex = 0;
					if (Char.ChuyenMapHetBos && canChangeZone) {
						cycleZone();
					} else {
						return;
					}
				}
			} else {
				break;
			}
		} while (true);
		// The position is saved before walking so runAttackCycle can return here after a dodge.
		savedX = Char.getMyChar().cx;
		savedY = Char.getMyChar().cy;
		Char.Move(x, y);
		Char.getMyChar().mobFocus = mob;
		Service.gI().sendAttackMobFast(mob.mobId);
		Thread.sleep(100);
	}

	/**
	 * In point-loop mode it attacks from the point list and returns whatever mob is then within
	 * reach of charFocus. Otherwise every mob with hp, a live status, passing the template and
	 * level filters and clear of dangers is scored; followers skip mobs whose spawn is more than
	 * 1000 px from the leader.
	 */
	protected Mob findTargetMob(Char charFocus, int filterTemplateId, int bossFlags, Char followLeader, boolean canChangeZone)
			throws InterruptedException {
		if (Code.pointLoop && Code.pointXs.size() > 0) {
			attackNearestMob(bossFlags, canChangeZone);
			return findMobAt(charFocus.cx, charFocus.cy);
		}
		int leaderX = charFocus.cx;
		int leaderY = charFocus.cy;
		Auto auto = this;
		Mob mob = null;
		int bestLevel = -1;
		int bestX = -1;
		int bestY = -1;
		MyVector vMob = GameScr.vMob;
		for (int i = 0; i < vMob.size(); i++) {
			Mob tempMob = (Mob) vMob.elementAt(i);
			if (tempMob == null) {
				continue;
			}
			if (tempMob.hp > 0 && tempMob.status != 0 && tempMob.status != 1 && isMobTargetable(tempMob, filterTemplateId)
					&& isBossExcluded(tempMob.levelBoss, bossFlags)
					&& (followLeader == null || followLeader.charID == Char.getMyChar().charID || Res.distance(tempMob.xFirst, tempMob.yFirst, followLeader.cx, followLeader.cy) <= 1000)
					&& (!auto.hasBossNear(bossFlags, tempMob.x, tempMob.y)) && !auto.hasPkCharNear(tempMob.x, tempMob.y)) {
				if (auto.bossMode) {
					// Focus codes 157–159 take the first isBoss mob found. Other codes replace the
					// best on lower levelBoss, or on smaller yFirst, or on equal yFirst with
					// smaller xFirst; here bestX holds yFirst and bestY holds xFirst.
					if (auto.focusCode == 157 || auto.focusCode == 158 || auto.focusCode == 159) {
						if (tempMob.isBoss) {
							mob = tempMob;
							break;
						}
					} else if (bestX == -1 || tempMob.levelBoss < bestLevel || tempMob.yFirst < bestX || (tempMob.yFirst == bestX
							&& tempMob.xFirst < bestY)) {
						bestLevel = tempMob.levelBoss;
						bestX = tempMob.yFirst;
						bestY = tempMob.xFirst;
						mob = tempMob;
					}
				} else if (Code.huntRadius == -1 || Res.distance(Code.huntCenterX, Code.huntCenterY, tempMob.xFirst, tempMob.yFirst) <= Code.huntRadius) {
					Mob outer = tempMob;
					int outerLevel = 0;
					// Counts candidate mobs within 100 px horizontally and 50 px vertically of
					// this one, itself included, capped at the selected skill's lan.
					for (int j = 0; j < vMob.size(); j++) {
						Mob inner;
						if ((inner = (Mob) vMob.elementAt(j)) != null && inner.hp > 0 && inner.status != 0 && inner.status != 1
								&& isMobTargetable(inner, filterTemplateId) && isBossExcluded(inner.levelBoss, bossFlags) && Res.abs(inner.x - outer.x) <= 100 && Res.abs(inner.y - outer.y) <= 50) {
							outerLevel++;
						}
					}
					if (outerLevel > selectedSkill.lan) {
						outerLevel = selectedSkill.lan;
					}
					// Ưu tiên cấp boss, sau đó đến số quái đánh được cùng lúc
					outerLevel = (outer.levelBoss << 4) | (outerLevel & 15);
					int denominator;
					if (followLeader != null && followLeader.charID != Char.getMyChar().charID) {
						denominator = Res.distance(followLeader.cx, followLeader.cy, tempMob.xFirst, tempMob.yFirst);
					} else {
						denominator = Res.distance(leaderX, leaderY, tempMob.xFirst, tempMob.yFirst);
					}
					// Example: a level 1 elite with 3 nearby and lan 5 scores 16 | 3 = 19 and
					// beats a level 0 mob with 5 nearby (score 5); equal scores go to the shorter
					// distance to the leader (for followers) or to charFocus, kept in bestX.
					if (outerLevel > bestLevel || (outerLevel == bestLevel && denominator < bestX)) {
						bestLevel = outerLevel;
						bestX = denominator;
						mob = tempMob;
					}
				}
			}
		}
		if (mob != null) {
			focusMob(mob);
			return mob;
		}
		// With no target, after 1 s without an attack and nothing to pick up, boss mode takes the
		// next focus code from TileMap.nextMapId and clears lastX and lastY. Otherwise the zone changes
		// when allowed.
		if (System.currentTimeMillis() - lastAttackTime > 1000 && !hasItemToPickup()) {
			if (bossMode) {
				int nextFocusCode;
				if ((nextFocusCode = TileMap.nextMapId(TileMap.mapID)) >= 0) {
					focusCode = nextFocusCode;
				}
				lastX = lastY = -1;
				Thread.sleep(500);
			} else if (canChangeZone && Char.ChuyenMapHetBos) {
				cycleZone();
			}
		}
		return null;
	}

	/**
	 * Scans vMobAttack for a listed DSPK name that is alive, not excluded and clear of danger. It
	 * returns the first in PK type 1 or hunting me, or the first passing one at all while my PK
	 * points are under 15.
	 */
	protected final Char findAttackerChar(Char myChar, int flags) {
		for (int i = 0; i < GameScr.vMobAttack.size(); i++) {
			Char attacker;
			if ((attacker = (Char) GameScr.vMobAttack.elementAt(i)) != null) {
				if (isCharDead(attacker) || hasBossNear(flags, attacker.cx, attacker.cy) || hasPkCharNear(attacker.cx, attacker.cy)
						|| Code.isExcludedName(attacker.cName) || !DSPK.containsRecord(attacker.cName)) {
					continue;
				}
				if (attacker.cTypePk == 1 || attacker.killCharId == myChar.charID || myChar.cPk < 15) {
					return attacker;
				}
			}
		}
		return null;
	}

	/**
	 * Uses the same box as findMobAt, except classes 0, 1, 3 and 5 extend the lower edge by 40
	 * instead of capping it. The nearest attackable, non-excluded character is written into
	 * charFocus.charFocus, null included.
	 */
	protected static Char findCharInRange(Char charFocus) {
		int centerX = charFocus.cx;
		int centerY = charFocus.cy;
		Char targetChar = null;
		Char myChar = Char.getMyChar();
		int left = centerX - myChar.getdxSkill() - 10;
		int right = centerX + myChar.getdxSkill() + 10;
		int top = centerY - myChar.getdySkill();
		if (myChar.nClass.classId == 0 || myChar.nClass.classId == 1 || myChar.nClass.classId == 3 || myChar.nClass.classId == 5) {
			top -= 40;
		}
		int bottom = centerY + myChar.getdySkill();
		if (myChar.nClass.classId == 0 || myChar.nClass.classId == 1 || myChar.nClass.classId == 3 || myChar.nClass.classId == 5) {
			bottom += 40;
		}
		int bestDist = -1;
		for (int i = 0; i < GameScr.vMobAttack.size(); i++) {
			Char c = (Char) GameScr.vMobAttack.elementAt(i);
			int offX = Math.abs(centerX - c.cx);
			int offY = Math.abs(centerY - c.cy);
			int dist = offX > offY ? offX : offY;
			if (c != null && left <= c.cx && c.cx <= right && top <= c.cy && c.cy <= bottom && !isCharDead(c) && canAttackPk(myChar, c) && !Code.isExcludedName(c.cName)) {
				if (bestDist == -1 || dist < bestDist) {
					targetChar = c;
					bestDist = dist;
				}
			}
		}
		charFocus.charFocus = targetChar;
		return targetChar;
	}

	protected final void runAttackCycle(int filterTemplateId, int bossFlags) throws InterruptedException {
		// Kiểm tra chuỗi tài nguyên, sai thì tắt auto
		if (!mResources.botFeatureArray[36].endsWith(guardToken)
				|| !mResources.botFeatureArray[37].equals(guardToken)
				|| !mResources.LinhSuSu.equals(guardToken)) {
			// A mismatch stops every auto, clears AutoWait flags and drops Code.auto.
			Code.stopAll();
			AutoWait.resetAllFlags();
			Code.auto = null;
		}
		Char myChar = Char.getMyChar();
		// A type 12 effect while human and below full HP skips the whole tick.
		if (hasBlockingEffect()) {
			return;
		}
		Char leaderChar = null;
		if (partyMode && GameScr.vParty.size() > 0) {
			leaderChar = ((Party) GameScr.vParty.firstElement()).memberChar;
		}
		// Gates zone changes: true outside party mode or without a named leader; otherwise only
		// for the named leader while all party members are present.
		boolean isLeader = !partyMode || Code.leaderName == null || (myChar.cName.equals(Code.leaderName) && AutoWait.allPartyMembersPresent());
		Mob mobFocus = myChar.mobFocus;
		Char charFocus = myChar.charFocus;
		int savedPlayerZoneFlag = -1;
		// The current character focus is kept unless it is excluded, or is neither DSPK-listed nor
		// attackable; then the first attacker is tried, then the nearest character in range.
		if (Code.attackPlayers && (charFocus == null || Code.isExcludedName(charFocus.cName)
				|| (!DSPK.containsRecord(charFocus.cName) && !canAttackPk(myChar, charFocus)))) {
			if ((charFocus = findAttackerChar(myChar, bossFlags)) == null) {
				charFocus = findCharInRange(myChar);
			}
		}
		boolean forceAttack = false;
		// A DSPK-listed focus forces the attack (approach and PK type 3); with no focus, a PK type
		// this code forced is set back to 0.
		if (charFocus != null) {
			if (DSPK.containsRecord(charFocus.cName)) {
				forceAttack = true;
			}
		} else if (pkForced) {
			Service.gI().changePk(0);
			pkForced = false;
		}
		if (Code.attackPlayers) {
			Item pillItem;
			if (myChar.cPk >= 5 && System.currentTimeMillis() - lastItemUseTime > 5000) {
				if ((pillItem = Char.CheckSL(257)) != null && pillItem.template.id == 257) {
					Service.gI().useItem(pillItem.playerId);
				}
				lastItemUseTime = System.currentTimeMillis();
			}
		}
		// chế độ vòng toạ độ
		if (Code.pointLoop && Code.pointXs.size() > 0)
			if (Code.pointIndex < 0) {
				attackNearestMob(bossFlags, isLeader);
				return;
			}
		// The leader with ChuyenMapHetBos switches zones and ends the tick; otherwise the focus is
		// dropped and the flag marks that the char may walk back to savedX and savedY if no new
		// target appears.
		if (hasBossNear(bossFlags, myChar.cx, myChar.cy) || hasPkCharNear(myChar.cx, myChar.cy)
				|| (mobFocus != null && hasBossNear(bossFlags, mobFocus.x, mobFocus.y))) {
			GameScr.setAutoText("Né");
			if (Char.ChuyenMapHetBos && isLeader) {
				cycleZone();
				return;
			}
			savedPlayerZoneFlag = 1;
			mobFocus = null;
		}
		// Retargets when the focus is missing, dead, filtered out, or has not been attacked for
		// 5000 ms.
		if (mobFocus == null || mobFocus.status == 0 || !isMobTargetable(mobFocus, filterTemplateId)
				|| !isBossExcluded(mobFocus.levelBoss, bossFlags) || System.currentTimeMillis() - lastAttackTime > 5000) {
			mobFocus = findTargetMob(myChar, filterTemplateId, bossFlags, leaderChar, isLeader);
		}
		if (mobFocus == null && savedPlayerZoneFlag != -1 && savedX > 0 && savedY > 0) {
			Char.Move(savedX, savedY);
		}
		// A living class 6 char with a ready skillType 4 skill revives the first dead party
		// member: it moves within 50 px, waits 500 ms, sends buffLive, starts the cooldown, waits
		// 1000 ms and ends the tick. A cooling skill stops the search.
		if (Char.DanhTheoNhom && GameScr.vParty.size() > 0) {
			if (myChar.nClass.classId == 6 && myChar.cHP > 0) {
				for (int i = 0; i < myChar.vSkillFight.size(); i++) {
					Skill vipSkill;
					if ((vipSkill = (Skill) myChar.vSkillFight.elementAt(i)) != null && vipSkill.template.skillType == 4) {
						if (vipSkill.isCoolingDown()) {
							break;
						}
						for (i = 0; i < GameScr.vParty.size(); i++) {
							Party party;
							if ((party = (Party) GameScr.vParty.elementAt(i)).charId != myChar.charID && party.memberChar != null && party.memberChar.cHP <= 0) {
								Char deadChar = party.memberChar;
								if (Math.abs(myChar.cx - deadChar.cx) > 50 || Math.abs(myChar.cy - deadChar.cy) > 50) {
									Char.Move(deadChar.cx, deadChar.cy);
								}
								Thread.sleep(500);
								Service.gI().buffLive(party.charId);
								vipSkill.lastUseTime = System.currentTimeMillis();
								vipSkill.flashing = true;
								myChar.setAutoSkillPaint(GameScr.skillPaints[vipSkill.template.id], 0);
								Thread.sleep(1000);
								return;
							}
						}
						break;
					}
				}
			}
		}
		// With SanTATL and elite or leader bits requested, a tracked elite or leader replaces a
		// missing or normal focus; the first matching entry in targetMobs wins.
		if (Char.SanTATL && !bossMode && (mobFocus == null || (mobFocus.levelBoss == 0 && (bossFlags & 6) != 0))) {
			boolean wantElite = (bossFlags & 2) != 0;
			boolean wantLeader = (bossFlags & 4) != 0;
			for (int i = 0; i < targetMobs.size(); i++) {
				Mob tempMob;
				if ((tempMob = (Mob) targetMobs.elementAt(i)).hp > 0 && tempMob.status != 0 && tempMob.status != 1
						&& !hasBossNear(bossFlags, tempMob.x, tempMob.y) && !hasPkCharNear(tempMob.x, tempMob.y) && isMobTargetable(tempMob, filterTemplateId) && (wantElite && tempMob.levelBoss == 1
								|| wantLeader && tempMob.levelBoss == 2)) {
					mobFocus = tempMob;
					focusMob(tempMob);
					break;
				}
			}
		}
		// This local shadows the static Auto.selectedSkill, which stays as chosen at reset.
		Skill selectedSkill;
		if (Auto.selectedSkill != null) {
			selectedSkill = Auto.selectedSkill;
			// When the chosen skill is cooling and DungChieuHT is on (always for Auto20), the
			// first fight skill within 300 ms of ready that passes the rules below replaces it.
			if (selectedSkill.isCoolingDown() && (Char.DungChieuHT || this instanceof Auto20)) {
				for (int i = 0; i < myChar.vSkillFight.size(); i++) {
					Skill vipSkill;
					if ((vipSkill = (Skill) myChar.vSkillFight.elementAt(i)) != null && System.currentTimeMillis() - vipSkill.lastUseTime >= vipSkill.cooldown - 300) {
						if (vipSkill.template.skillType == 2) {
							// Clone skills 67–72 are skipped when a clone already exists or
							// DungPhanThan is off.
							if (!(myChar.cloneChar == null && Char.DungPhanThan)
									&& vipSkill.template.id >= 67 && vipSkill.template.id <= 72) {
								continue;
							}
							if (!Char.DungKhiemMana && vipSkill.template.id == 31) {
								continue;
							}
							// Skill 15 under DungDQAT waits until HP falls below aHpValue percent
							// and the char is human.
							if (vipSkill.template.id == 15 && Char.DungDQAT
									&& (myChar.cHP >= myChar.cMaxHP * Char.aHpValue / 100 || !myChar.isHuman)) {
								continue;
							}
							if (vipSkill.template.id == 6 && !myChar.isHuman) {
								continue;
							}
							// Bỏ qua skill buff khi hiệu ứng của nó còn ít nhất 2 giây
							int time = (int) (System.currentTimeMillis() / 1000);
							boolean effectActive = false;
							for (int j = 0; j < myChar.vEff.size(); j++) {
								Effect eff;
								if ((eff = (Effect) myChar.vEff.elementAt(j)) != null
										&& (eff.template.iconId == vipSkill.template.iconId
												|| (vipSkill.template.id == 58 && eff.template.type == 7))
										&& eff.duration - (time - eff.startTime) >= 2) {
									effectActive = true;
									break;
								}
							}
							if (effectActive) {
								continue;
							}
						} else if (vipSkill.template.skillType == 3 && mobFocus != null && mobFocus.levelBoss == 0 && mobFocus.hp > mobFocus.maxHp / 2) {
							if (vipSkill.template.id == 4
									&& (!Char.DungDQAT || myChar.cHP >= myChar.cMaxHP * Char.aHpValue / 100)) {
								continue;
							}
						} else if (vipSkill.template.id != 7 && vipSkill.template.id != 16 && vipSkill.template.id != 25 && vipSkill.template.id != 34
								&& vipSkill.template.id != 43 || mobFocus == null || mobFocus.levelBoss == 0 && mobFocus.hp < mobFocus.maxHp / 2 || ((vipSkill.template.id == 7 || vipSkill.template.id == 16) && mobFocus.sparkling) || ((vipSkill.template.id == 25 || vipSkill.template.id == 34) && !mobFocus.burning) || (vipSkill.template.id == 43 && !mobFocus.poisoned)) {
							continue;
						}
						selectedSkill = vipSkill;
						Thread.sleep(500);
						break;
					}
				}
			}
			// Buffs go to myself; otherwise an attackable character focus is attacked in mode 2
			// and a mob focus in mode 1, and with neither the tick ends without stamping any time.
			Service.gI().selectSkill(selectedSkill.template.id);
			if (selectedSkill.template.skillType == 2) {
				Service.gI().sendUseSkillMyBuff();
			} else if (Code.attackPlayers && charFocus != null && !isCharDead(charFocus)
					&& (forceAttack || canAttackPk(myChar, charFocus))) {
				if (forceAttack) {
					// Approaches only when beyond the skill reach plus 30 px and at least 1500 ms
					// since the last approach.
					if ((selectedSkill.template.skillType == 1 || selectedSkill.template.skillType == 3) && (Res.abs(myChar.cx - charFocus.cx) > selectedSkill.ngang + 30
							|| Res.abs(myChar.cy - charFocus.cy) > selectedSkill.cao + 30)) {
						if (System.currentTimeMillis() - lastMoveTime > 1500) {
							moveToChar(charFocus);
							lastMoveTime = System.currentTimeMillis();
						}
					}
					// Switches to PK type 3 unless the target is hunting me or already in type 3.
					if (charFocus.killCharId != myChar.charID && charFocus.cTypePk != 3) {
						pkForced = true;
						Service.gI().changePk(3);
					}
				}
				int ngang = selectedSkill.ngang;
				int cao = selectedSkill.cao;
				effectMobs.removeAllElements();
				effectChars.removeAllElements();
				effectChars.addElement(charFocus);
				// Targets are capped at lan in total: characters in the skill box around the focus
				// first, then mobs in the same box that pass the level and template filters.
				for (int i = 0; i < GameScr.vMobAttack.size() && effectMobs.size() + effectChars.size() < selectedSkill.lan; i++) {
					Char c;
					if ((c = (Char) GameScr.vMobAttack.elementAt(i)).cHP > 0 && c.statusMe != 14 && c.statusMe != 5 && c.statusMe != 15
							&& !c.equals(charFocus) && (c.cTypePk == 3 || myChar.cTypePk == 3
									|| (c.cTypePk == 1 && myChar.cTypePk == 1) || (myChar.killCharId >= 0 && myChar.killCharId == c.charID)
									|| (myChar.testCharId >= 0 && myChar.testCharId == c.charID) || c.killCharId == myChar.charID)
							&& !Code.isExcludedName(c.cName) && charFocus.cx - ngang <= c.cx && c.cx <= charFocus.cx + ngang && charFocus.cy - cao <= c.cy && c.cy <= charFocus.cy + cao) {
						effectChars.addElement(c);
					}
				}
				for (int i = 0; i < GameScr.vMob.size() && effectMobs.size() + effectChars.size() < selectedSkill.lan; i++) {
					Mob m;
					if ((m = (Mob) GameScr.vMob.elementAt(i)).status != 0 && m.status != 1 && charFocus.cx - ngang <= m.x
							&& m.x <= charFocus.cx + ngang && charFocus.cy - cao <= m.y && m.y <= charFocus.cy + cao && isBossExcluded(m.levelBoss, bossFlags) && (filterTemplateId == -1 || m.templateId == filterTemplateId)) {
						effectMobs.addElement(m);
					}
				}
				Service.gI().sendPlayerAttack(effectMobs, effectChars, 2);
			} else if (mobFocus != null && (filterTemplateId == -1 || mobFocus.templateId == filterTemplateId)
					&& isBossExcluded(mobFocus.levelBoss, bossFlags)) {
				// Out of reach plus 30 px of the spawn point, the focus is cleared and the tick
				// ends so the next tick retargets and jumps.
				if ((selectedSkill.template.skillType == 1 || selectedSkill.template.skillType == 3)
						&& (Res.abs(myChar.cx - mobFocus.xFirst) > selectedSkill.ngang + 30
								|| Res.abs(myChar.cy - mobFocus.yFirst) > selectedSkill.cao + 30)) {
					myChar.mobFocus = null;
					return;
				}
				int ngang = selectedSkill.ngang;
				int cao = selectedSkill.cao;
				effectMobs.removeAllElements();
				effectChars.removeAllElements();
				effectMobs.addElement(mobFocus);
				// Example: with lan 3 the focus takes one slot, up to two more mobs within 100 by
				// 50 px of its spawn follow, and characters fill any slot left.
				for (int i = 0; i < GameScr.vMob.size() && effectMobs.size() + effectChars.size() < selectedSkill.lan; i++) {
					Mob m;
					if ((m = (Mob) GameScr.vMob.elementAt(i)).status != 0 && m.status != 1 && !m.equals(mobFocus)
							&& mobFocus.xFirst - 100 <= m.xFirst && m.xFirst <= mobFocus.xFirst + 100 && mobFocus.yFirst - 50 <= m.yFirst && m.yFirst <= mobFocus.yFirst + 50 && isBossExcluded(m.levelBoss, bossFlags) && (filterTemplateId == -1 || m.templateId == filterTemplateId)) {
						effectMobs.addElement(m);
					}
				}
				for (int i = 0; i < GameScr.vMobAttack.size() && effectMobs.size() + effectChars.size() < selectedSkill.lan; i++) {
					Char c;
					if ((c = (Char) GameScr.vMobAttack.elementAt(i)).cHP > 0 && c.statusMe != 14 && c.statusMe != 5 && c.statusMe != 15 && (c.cTypePk == 3
							|| myChar.cTypePk == 3
							|| (c.cTypePk == 1 && myChar.cTypePk == 1)
							|| (myChar.killCharId >= 0 && myChar.killCharId == c.charID)
							|| (myChar.testCharId >= 0 && myChar.testCharId == c.charID)
							|| c.killCharId == myChar.charID) && !Code.isExcludedName(c.cName) && mobFocus.x - ngang <= c.cx && c.cx <= mobFocus.x + ngang && mobFocus.y - cao <= c.cy && c.cy <= mobFocus.y + cao) {
						effectChars.addElement(c);
					}
				}
				Service.gI().sendPlayerAttack(effectMobs, effectChars, 1);
			} else {
				return;
			}
			// The cooldown is stamped only when fully elapsed, while lastAttackTime updates on
			// every attack; skill 15 also pauses 2000 ms.
			if (System.currentTimeMillis() - selectedSkill.lastUseTime >= selectedSkill.cooldown) {
				selectedSkill.lastUseTime = System.currentTimeMillis();
				selectedSkill.flashing = true;
				if (!Code.hideSkillPaint) {
					myChar.setAutoSkillPaint(GameScr.skillPaints[selectedSkill.template.id], 0);
				}
			}
			lastAttackTime = System.currentTimeMillis();
			if (selectedSkill.template.id == 15) {
				Thread.sleep(2000);
			}
		}
	}

	/**
	 * Returns true for the first item not yet tried that is wanted (template 218 for class 1 and
	 * type 19 items bypass this), fits the bag (with 2 or fewer free slots only stackable items
	 * already held), lies within range and has no PK character near it.
	 */
	protected boolean hasItemToPickup() {
		if (this instanceof AutoTaThu || Code.skipPickup) {
			return false;
		}
		Char myChar = Char.getMyChar();
		// A negative range means no limit. Items already marked pickUpTried are skipped.
		int pickupRange = Code.pickupRange < 0 ? -1 : Code.pickupRange;
		int total;
		ItemMap item;
		for (total = 0; total < GameScr.vItemMap.size(); total++) {
			if ((item = (ItemMap) GameScr.vItemMap.elementAt(total)).pickUpTried
					|| (!(myChar.nClass.classId == 1 && item.template.id == 218) && item.template.type != 19
							&& (!Code.shouldPickItem(item.template)
									|| (Char.countFreeSlots() <= 2 && (!item.template.isUpToUp || !Char.hasItem(item.template.id)))))
					|| (pickupRange >= 0 && Res.distance(myChar.cx, myChar.cy, item.xEnd, item.yEnd) >= pickupRange) || hasPkCharNear(item.x, item.y)) {
				continue;
			}
			return true;
		}
		return false;
	}

	/**
	 * The filter differs from hasItemToPickup: template itemId is accepted even when
	 * shouldPickItem refuses it, type 19 bypasses only the slot check, and items near danger for
	 * the char's own boss flags are skipped.
	 */
	protected final void pickUpItems(int itemId) {
		if (Code.skipPickup) {
			return;
		}
		Char myChar = Char.getMyChar();
		if (hasBlockingEffect()) {
			return;
		}
		pickupItems.removeAllElements();
		int bossFlag = buildFlags(Char.DanhQuaiThuong, Char.DanhTA, Char.DanhTL);
		for (int i = 0; i < GameScr.vItemMap.size(); i++) {
			ItemMap item;
			if ((item = (ItemMap) GameScr.vItemMap.elementAt(i)).pickUpTried
					|| (!(myChar.nClass.classId == 1 && item.template.id == 218) && ((!Code.shouldPickItem(item.template) && item.template.id != itemId)
							|| (Char.countFreeSlots() <= 2 && item.template.type != 19 && (!item.template.isUpToUp || !Char.hasItem(item.template.id)))))
					|| hasBossNear(bossFlag, item.xEnd, item.yEnd) || hasPkCharNear(item.xEnd, item.yEnd) || (Code.pickupRange >= 0
							&& Res.distance(myChar.cx, myChar.cy, item.xEnd, item.yEnd) >= Code.pickupRange)) {
				continue;
			}
			pickupItems.addElement(item);
		}
		if (pickupItems.size() > 0) {
			GameScr.setAutoText("SA");
			int currentX = myChar.cx;
			int currentY = myChar.cy;
			Mob mobFocus = myChar.mobFocus;
			int i = 0;
			// Each item gets up to four pick requests until it reaches status 2 or is marked
			// tried; a nearby PK character or death aborts the run, leaving the current item
			// unmarked.
			outer: for (i = 0; i < pickupItems.size(); i++) {
				ItemMap item = (ItemMap) pickupItems.elementAt(i);
				Char.Move(item.xEnd, TileMap.groundY(item.xEnd, item.yEnd));
				myChar.itemFocus = item;
				for (int j = 0; j < 4 && item.status != 2 && !item.pickUpTried; j++) {
					GameScr.setAutoText("Bc 1");
					Service.gI().pickItem(item.itemMapId);
					if (AutoWait.waitBriefly()) {
						break;
					}
					if (!hasPkCharNear(myChar.cx, myChar.cy)) {
						if (myChar.cHP <= 0) {
							break outer;
						}
					} else {
						break outer;
					}
				}
				item.pickUpTried = true;
				item.pickUpTriedAt = System.currentTimeMillis();
			}
			// Returns to the starting point and restores the mob focus saved before the run.
			Char.Move(currentX, currentY);
			myChar.mobFocus = mobFocus;
		}
	}

	/**
	 * Outside map 22 it travels there with zone -2, so the zone is left alone, and returns; the
	 * caller must call again. With a clone present it picks NPC 12's menu entry (3, 0); otherwise
	 * it casts the first ready clone skill 67–72.
	 */
	protected final void castBuffSkills() throws InterruptedException {
		if (TileMap.mapID != 22) {
			goToMapAndPosition(22, -2, -1, -1);
			return;
		}
		Char myChar = Char.getMyChar();
		if (myChar.cloneChar != null) {
			GameScr.PickNpc(12, 3, 0);
			AutoWait.pauseHalfSecond();
		} else {
			for (int i = 0; i < myChar.vSkillFight.size(); i++) {
				Skill skill;
				if ((skill = (Skill) myChar.vSkillFight.elementAt(i)) != null && !skill.isCoolingDown()
						&& skill.template.id >= 67 && skill.template.id <= 72) {
					Service.gI().selectSkill(skill.template.id);
					Service.gI().sendUseSkillMyBuff();
					AutoWait.pauseHalfSecond();
					break;
				}
			}
			Thread.sleep(200);
		}
	}

	/**
	 * Checked only while human and below full HP; an effect of type 12 then blocks attacking and
	 * picking up.
	 */
	protected static boolean hasBlockingEffect() {
		Char myChar = Char.getMyChar();
		if (myChar.isHuman && myChar.cHP < myChar.cMaxHP) {
			for (int i = 0; i < myChar.vEff.size(); i++) {
				Effect effect;
				if ((effect = (Effect) myChar.vEff.elementAt(i)) != null && effect.template.type == 12) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Each concrete auto's main routine; it may sleep like the helpers it calls.
	 */
	protected abstract void Runs() throws InterruptedException;

	public String toString() {
		return "";
	}
}
