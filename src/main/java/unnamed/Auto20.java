/*
 * Plays the character through story tasks 9 to 16 and hands task ids below 9 to Auto10. The caller
 * is expected to call doTask repeatedly, and each call does one step. The step is chosen from
 * c.ctaskId, c.taskMaint.index and TileMap.mapID: either travel with goToMapAndPosition, or act on
 * the current map (farm with pickUpItems and runAttackCycle, talk to NPCs, upgrade gear, collect
 * ground items). taskIndex is fixed at construction and picks a column of the parallel static
 * tables, which only task 9 uses. The inherited currentZone field carries the chosen zone from one
 * call to the next in tasks 11 and 14.
 */
package unnamed;

public class Auto20 extends Auto10 {

        /**
         * Index into classMapIds, pickNpcIds, pickNpcArgs, checkItemIds and firstCheckItemIds. A
         * value of 0 makes task 9 stop the automation before any table is read, so the column-0
         * entries are never used there.
         */
        private int taskIndex;
        /**
         * The tables are parallel and indexed by taskIndex 0..6. Entries come in pairs (1-2, 3-4,
         * 5-6) that share a map and an NPC and differ only in pickNpcArgs.
         */
        private static final int[] classMapIds    = new int[]{  0,  1,  1, 72, 72, 27, 27 };
        /**
         * Combined with pickNpcArgs into the task-9 NPC call, e.g. taskIndex 4 gives PickNpc(10,
         * 1, 1).
         */
        private static final int[] pickNpcIds     = new int[]{  0,  9,  9, 10, 10, 11, 11 };
        private static final int[] pickNpcArgs   = new int[]{  0,  0,  1,  0,  1,  0,  1 };
        /**
         * Task 9 polls each second until CheckSL finds this id, then uses it. Entries 1..6 equal
         * entries 1..6 of upgradeWeaponIds in task 12.
         */
        private static final int[] checkItemIds = new int[]{  0, 94,114, 99,109,105,119 };
        /**
         * Used once in task 9, only if CheckSL finds it in the bag. Column 0 holds -1.
         */
        private static final int[] firstCheckItemIds = new int[]{ -1, 40, 49, 58, 67, 76, 85 };
        /**
         * Indexed by c.nClass.classId, not taskIndex, and read in task 14 once the level is at
         * least 15.
         */
        private static final int[] skillBookIds15     = new int[]{ -1, 41, 50, 59, 68, 77, 86 };
        /**
         * Same as skillBookIds15 but for task 16, read once the level is at least 20.
         */
        private static final int[] skillBookIds20     = new int[]{ -1, 42, 51, 60, 69, 78, 87 };

    /**
     * Resets the inherited state through super.reset() before storing taskIndex, so the reset
     * cannot overwrite it.
     */
    public Auto20(int taskIndex) {
        super.reset();
        this.taskIndex = taskIndex;
    }

    @Override
    public boolean isLevelAtLeast20(Char c) {
        return (c.clevel >= 20);
    }

    @Override
    public void doTask(Char c, byte ntemp, byte ntask) throws InterruptedException {
        if (c.ctaskId < 9) {
            super.doTask(c, ntemp, ntask);
            return;
        }
        switch (c.ctaskId) {
            case 9: {
                // Class id 0 means the character has not joined a class yet, so it enrolls on the
                // map chosen by taskIndex. Any other class farms on map 28.
                if (c.nClass.classId == 0) {
                    if (this.taskIndex == 0) {
                        GameScr.setAutoText("H\u00e3y v\u00e0o l\u1edbp!");
                        Code.stopAuto();
                    } else {
                        int mapId = classMapIds[this.taskIndex];
                        // On the class map it runs the whole enrollment sequence in this single
                        // call. Elsewhere it travels there and acts on a later call.
                        if (TileMap.mapID == mapId) {
                            GameScr.PickNpc(5, 1, 0);
                            // Uses every bag item whose template type is 22 or 27. The following
                            // one-second sleep gives those uses time to change arrItemBody before
                            // slot 1 is read.
                            for (int iw = 0; iw < c.arrItemBag.length; ++iw) {
                                Item it = c.arrItemBag[iw];
                                if (it != null && (it.template.type == 22 || it.template.type == 27)) {
                                    Service.gI().useItem(it.playerId);
                                }
                            }
                            Thread.sleep(1000L);
                            Item it = c.arrItemBody[1];
                            if (it != null) {
                                // The template type of body slot 1 is sent as the attack argument.
                                // Nothing is sent when that slot is empty.
                                Service.gI().sendAttackMobFast(it.template.type);
                                AutoWait.waitForBagUpdate();
                            }
                            // After the class-specific NPC call, the loop blocks this thread and
                            // checks once a second until the checkItemIds item appears. Only an
                            // interrupt, through InterruptedException, ends the wait early.
                            GameScr.PickNpc(pickNpcIds[this.taskIndex], 1, pickNpcArgs[this.taskIndex]);
                            do {
                                Thread.sleep(1000L);
                            } while ((it = Char.CheckSL(checkItemIds[this.taskIndex])) == null);
                            // Uses the optional first item before the polled one. Both lookups are
                            // repeated, so an item that has vanished in between is skipped.
                            if ((it = Char.CheckSL(firstCheckItemIds[this.taskIndex])) != null) {
                                Service.gI().useItem(it.playerId);
                            }
                            if ((it = Char.CheckSL(checkItemIds[this.taskIndex])) != null) {
                                Service.gI().useItem(it.playerId);
                            }
                            Thread.sleep(1000L);
                            // Talks to NPC 4, then calls sendItemCountAlt for each bag item of
                            // type below 10, type 16 or 17, or template id 23, passing its
                            // playerId as both arguments.
                            GameScr.PickNpc(4, 0, 0);
                            for (int iw = 0; iw < c.arrItemBag.length; ++iw) {
                                Item it2 = c.arrItemBag[iw];
                                if (it2 != null && (it2.template.type < 10 || it2.template.type == 16 || it2.template.type == 17 || it2.template.id == 23)) {
                                    Service.gI().sendItemCountAlt(it2.playerId, it2.playerId);
                                }
                            }
                            // Finishes enrollment with request 107 and a medium pause before the
                            // next doTask call.
                            Service.gI().sendRequest107();
                            AutoWait.pauseMediumC();
                        } else {
                            this.goToMapAndPosition(mapId, -2, -1, -1);
                        }

                    }
                } else if (TileMap.mapID == 28) {
                    // With a class, step 9 is farming on map 28 with an unfiltered pickup and
                    // runAttackCycle(-1, 1).
                    this.pickUpItems(-1);
                    this.runAttackCycle(-1, 1);
                } else {
                    this.goToMapAndPosition(28, -1, -1, -1);
                }
                break;
            }
            case 10: {
                // Three sub-steps in order of taskMaint.index: map 28 with attack argument 5, map
                // 4 with 6, map 46 with 7. Any other index does nothing.
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 28) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(5, 1);
                    } else {
                        this.goToMapAndPosition(28, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 1) {
                    if (TileMap.mapID == 4) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(6, 1);
                    } else {
                        this.goToMapAndPosition(4, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 2) {
                    if (TileMap.mapID == 46) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(7, 1);
                    } else {
                        this.goToMapAndPosition(46, -1, -1, -1);
                    }
                }
                break;
            }
            case 11: {
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 28) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(28, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 1) {
                    // Sends the name of each entry in GameScr.vMobAttack before the zone change.
                    for (int i = 0; i < GameScr.vMobAttack.size(); ++i) {
                        Char mob = (Char) GameScr.vMobAttack.elementAt(i);
                        if (mob != null) {
                            Service.gI().sendName(mob.cName);
                        }
                    }
                    // bestZone stays -1 when no zone qualifies, and that -1 is then stored and
                    // sent in requestChangeZone.
                    int bestZone = -1;
                    int bestCount = 0;
                    int z = this.currentZone;
                    Auto auto = this;
                    GameScr scr = GameScr.gI();
                    // The zone switch needs NPC 13 present and not in statusMe 15. Otherwise the
                    // current zone is only recorded.
                    Char npc = GameScr.FindNpc(13);
                    if (npc != null && npc.statusMe != 15) {
                        // Walks to the NPC only when it is more than 22 pixels away on either
                        // axis.
                        if (Math.abs(npc.cx - Char.getMyChar().cx) > 22 || Math.abs(npc.cy - Char.getMyChar().cy) > 22) {
                            Char.Move(npc.cx, npc.cy);
                        }
                        // openUIZone followed by waitForMapData fills scr.zones with one player
                        // count per zone, which the scan below reads.
                        Service.gI().openUIZone();
                        AutoWait.waitForMapData();
                        // Wraps an out-of-range currentZone into the array so the scan starts just
                        // after it and visits every other zone exactly once.
                        if (z < 0) {
                            z = scr.zones.length - 1;
                        } else if (z >= scr.zones.length) {
                            z = 0;
                        }
                        // pick the fullest other zone that still has fewer than 20 players
                        for (int zone = (z + 1) % scr.zones.length; zone != z; zone = (zone + 1) % scr.zones.length) {
                            // Example: counts {5,19,20,12} with z=0 scans zones 1,2,3. Zone 1 (19)
                            // wins, zone 2 is excluded by the limit of 20, and ties keep the zone
                            // scanned first because the test is strict.
                            if (scr.zones[zone] < 20 &&
                                    scr.zones[zone] > bestCount) {
                                bestZone = zone;
                                bestCount = scr.zones[zone];
                            }
                        }
                        // Stores the target before the request so later calls and task 14 know the
                        // zone. LockMap and the short sleep follow the change request.
                        auto.currentZone = bestZone;
                        Service.gI().requestChangeZone(bestZone, -1);
                        TileMap.LockMap();
                        Thread.sleep(100L);
                    } else {
                        auto.currentZone = TileMap.zoneID;
                    }
                }
                break;
            }
            case 12: {
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 3) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(3, -1, -1, -1);
                    }
                } else {
                    // Index 0 farms map 3. Indexes 1, 2 and 3 upgrade one item each: the class
                    // weapon in body slot 1, item 174 in slot 9, and item 124 or 125 by gender in
                    // slot 8.
                    Item equipToUpgrade = null;
                    boolean fromBody = false;
                    // Despite its name, mapId holds the item template id given to CheckSL and
                    // pickUpItems, not a map.
                    int mapId = -1;
                    if (c.taskMaint.index == 1) {
                        fromBody = true;
                        // Indexed by class id. Entries 1..6 match checkItemIds.
                        int[] upgradeWeaponIds = new int[]{ 194, 94, 114, 99, 109, 105, 119 };
                        mapId = upgradeWeaponIds[c.nClass.classId];
                        equipToUpgrade = c.arrItemBody[1];
                        // Falls back to the bag when the body slot is empty. fromBody=false then
                        // skips the unequip step later.
                        if (equipToUpgrade == null) {
                            fromBody = false;
                            equipToUpgrade = Char.CheckSL(mapId);
                        }
                    } else if (c.taskMaint.index == 2) {
                        fromBody = true;
                        mapId = 174;
                        equipToUpgrade = c.arrItemBody[9];
                        if (equipToUpgrade == null) {
                            fromBody = false;
                            equipToUpgrade = Char.CheckSL(174);
                        }
                    } else if (c.taskMaint.index == 3) {
                        fromBody = true;
                        mapId = c.cgender == 1 ? 124 : 125;
                        equipToUpgrade = c.arrItemBody[8];
                        if (equipToUpgrade == null) {
                            fromBody = false;
                            equipToUpgrade = Char.CheckSL(mapId);
                        }
                    }
                    // When the item is neither worn nor carried, it farms map 4 and picks up only
                    // that template id.
                    if (equipToUpgrade == null) {
                        if (TileMap.mapID == 4) {
                            this.pickUpItems(mapId);
                            this.runAttackCycle(-1, 1);
                        } else {
                            this.goToMapAndPosition(4, -1, -1, -1);
                        }
                    } else {
                        // Cost comes from tables indexed by the current upgrade level. If the item
                        // is not clothing, adornment or weapon, both values stay 0 and the checks
                        // below pass.
                        int itemLuck = 0;
                        int itemGold = 0;
                        if (equipToUpgrade.isClothe()) {
                            itemLuck = GameScr.upClothe[equipToUpgrade.upgrade] / 2;
                            itemGold = GameScr.coinUpClothes[equipToUpgrade.upgrade];
                        } else if (equipToUpgrade.isAdorn()) {
                            itemLuck = GameScr.upAdorn[equipToUpgrade.upgrade] / 2;
                            itemGold = GameScr.coinUpAdorns[equipToUpgrade.upgrade];
                        } else if (equipToUpgrade.isWeapon()) {
                            itemLuck = GameScr.upWeapon[equipToUpgrade.upgrade] / 2;
                            itemGold = GameScr.coinUpWeapons[equipToUpgrade.upgrade];
                        }
                        // Halving and then doubling drops odd remainders. For example, a table
                        // value of 11 gives itemLuck 5 and requires only 10 defense. If the limits
                        // are not met, it farms map 46 with pickUpItems(1).
                        if (itemLuck << 1 <= Char.getClothesDefense() && itemGold << 1 <= c.yen) {
                            if (TileMap.mapID != 22) {
                                this.goToMapAndPosition(22, -2, -1, -1);
                            } else {
                                int prevUpgrade;
                                // A worn item is first taken off by its slot type so the upgrade
                                // NPC can use it from the bag.
                                if (fromBody) {
                                    Service.gI().sendSlotIndex((int) equipToUpgrade.template.type);
                                    AutoWait.waitForBagUpdate();
                                }
                                // The level before upgrading, used to detect success and to stop
                                // retries.
                                prevUpgrade = equipToUpgrade.upgrade;
                                GameScr.PickNpc(6, 0, 0);
                                AutoWait.waitForBagUpdate();

                                // GameScr.itemUpGrade is set only for the length of the attempts
                                // and cleared afterwards. At most two attempts are made, and they
                                // stop once the upgrade level changes.
                                GameScr.itemUpGrade = equipToUpgrade;
                                for (int k = 0; k < 2 && equipToUpgrade.upgrade == prevUpgrade; ++k) {
                                    GameScr.upgradeItems = new Item[18];
                                    int slot = 0;
                                    int luck = 0;
                                    // Moves bag items of type 26 with id at most 3 into
                                    // upgradeItems and nulls their bag slots locally. Each adds
                                    // upClothe[id] to luck until luck reaches itemLuck or the bag
                                    // ends.
                                    for (int u = 0; u < c.arrItemBag.length && luck < itemLuck; ++u) {
                                        Item it = c.arrItemBag[u];
                                        if (it != null && it.template.type == 26 && it.template.id <= 3) {
                                            c.arrItemBag[u] = null;
                                            GameScr.upgradeItems[slot++] = it;
                                            luck += GameScr.upClothe[it.template.id];
                                        }
                                    }
                                    // Resends every three seconds until the server side empties
                                    // upgradeItems[0]. With nothing selected, slot 0 is already
                                    // null and it sends once.
                                    do {
                                        Thread.sleep(3000L);
                                        Service.gI().sendItemListNoFlag(equipToUpgrade, GameScr.upgradeItems);
                                        AutoWait.waitForBagUpdate();
                                    } while (GameScr.upgradeItems[0] != null);
                                }
                                GameScr.itemUpGrade = null;
                                // Uses the item after the attempts. The NPC reply is awaited only
                                // when the upgrade level actually rose.
                                Service.gI().useItem(equipToUpgrade.playerId);
                                if (equipToUpgrade.upgrade > prevUpgrade) {
                                    AutoWait.waitForNpcReply();
                                }
                            }
                        } else if (TileMap.mapID == 46) {
                            this.pickUpItems(1);
                            this.runAttackCycle(-1, 1);
                        } else {
                            this.goToMapAndPosition(46, -1, -1, -1);
                        }
                    }
                }
                break;
            }
            case 13: {
                // A worn weapon below upgrade 2 is upgraded first, on every call, before any
                // sub-step. With no weapon or with upgrade 2 or more, the sub-steps by
                // taskMaint.index run.
                Item wpn = c.arrItemBody[1];
                if (wpn != null && wpn.upgrade < 2) {
                    int itemLuck = GameScr.upWeapon[wpn.upgrade] / 2;
                    int itemGold = GameScr.coinUpWeapons[wpn.upgrade];
                    if (itemLuck << 1 <= Char.getClothesDefense() && itemGold << 1 <= c.yen) {
                        if (TileMap.mapID != 22) {
                            this.goToMapAndPosition(22, -2, -1, -1);
                        } else {
                            // Same flow as task 12, except the weapon is always worn, so it is
                            // always unequipped first, and the list goes through
                            // sendItemListWithFlag with false.
                            Service.gI().sendSlotIndex((int) wpn.template.type);
                            AutoWait.waitForBagUpdate();
                            int prevUpgrade = wpn.upgrade;
                            GameScr.PickNpc(6, 0, 0);
                            AutoWait.waitForBagUpdate();
                            GameScr.itemUpGrade = wpn;
                            for (int k = 0; k < 2 && wpn.upgrade == prevUpgrade; ++k) {
                                GameScr.upgradeItems = new Item[18];
                                int slot = 0;
                                int luck = 0;
                                for (int l = 0; l < c.arrItemBag.length && luck < itemLuck; ++l) {
                                    Item item;
                                    if ((item = c.arrItemBag[l]) != null && item.template.type == 26 && item.template.id <= 3) {
                                        c.arrItemBag[l] = null;
                                        GameScr.upgradeItems[slot++] = item;
                                        luck += GameScr.upClothe[item.template.id];
                                    }
                                }
                                do {
                                    Thread.sleep(3000L);
                                    Service.gI().sendItemListWithFlag(wpn, GameScr.upgradeItems, false);
                                    AutoWait.waitForBagUpdate();
                                } while (GameScr.upgradeItems[0] != null);
                            }
                            GameScr.itemUpGrade = null;
                            Service.gI().useItem(wpn.playerId);
                        }
                    } else if (TileMap.mapID == 4) {
                        this.pickUpItems(1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(4, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 4) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(4, -1, -1, -1);
                    }
                } else {
                    // Index 1 targets map 56, index 2 map 0, and any higher index map 73.
                    int targetMapId = 0;
                    if (c.taskMaint.index == 1) {
                        targetMapId = 56;
                    }
                    else if (c.taskMaint.index == 2) {
                        targetMapId = 0;
                    } else {
                        targetMapId = 73;
                    }
                    if (TileMap.mapID == targetMapId) {
                        // Potions are used below half of the maximum by integer division, and only
                        // while alive. For example, cMaxHP 1000 and cHP 499 triggers type 16.
                        if (c.cHP < c.cMaxHP / 2 && c.cHP > 0) {
                            c.useItemOfType(16);
                        }
                        if (c.cMP < c.cMaxMP / 2 && c.cHP > 0) {
                            c.useItemOfType(17);
                        }
                        if (GameScr.vMobAttack.size() > 0) {
                            Char mob = (Char) GameScr.vMobAttack.elementAt(0);
                            if (mob != null) {
                                Skill skill = Auto.selectedSkill;
                                // Moves into range of the selected skill when it is out of reach
                                // on either axis. The x target is clamped to pxw-50 when the mob
                                // stands at or past pxw.
                                if (Res.abs(c.cx - mob.cx) > skill.ngang || Res.abs(c.cy - mob.cy) > skill.cao) {
                                    Char.Move(mob.cx < TileMap.pxw ? mob.cx : TileMap.pxw - 50, mob.cy);
                                }
                                // The effect lists are rebuilt on each call so the attack packet
                                // carries only this one character target and no mobs.
                                Auto.effectMobs.removeAllElements();
                                Auto.effectChars.removeAllElements();
                                Auto.effectChars.addElement(mob);
                                Service.gI().sendPlayerAttack(Auto.effectMobs, Auto.effectChars, 1);
                                // Cooldown is tracked locally, and the skill is only marked and
                                // painted when its cooldown has passed since lastUseTime.
                                if (System.currentTimeMillis() - skill.lastUseTime >= skill.cooldown) {
                                    skill.lastUseTime = System.currentTimeMillis();
                                    skill.flashing = true;
                                    c.setAutoSkillPaint(GameScr.skillPaints[skill.template.id], 0);
                                }
                            }
                        }
                    } else if (TileMap.mapID == ntemp) {
                        // On the task giver's map it tops bodyWidth up to 10 when it can. Example:
                        // bodyWidth 7 needs 900 yen and buys 3 through sendStackedItem(7, 1, 3).
                        // Otherwise it asks NPC ntask for the task.
                        if (GameScr.bodyWidth < 10 && c.yen >= 300 * (10 - GameScr.bodyWidth)) {
                            GameScr.PickNpc(3, 0, 0);
                            Service.gI().sendStackedItem(7, 1, 10 - GameScr.bodyWidth);
                            AutoWait.pauseMediumB();
                        } else {
                            GameScr.PickNpc(ntask, 0, 0);
                            Service.gI().getTask(ntask, 0);
                            TileMap.LockMap();
                        }
                    } else {
                        super.goToMapAndPosition(ntemp, -2, -1, -1);
                    }
                }
                break;
            }
            case 14: {
                // Learns the level-15 skill book for the class if it is carried, then continues
                // with the sub-step in the same call.
                if (c.clevel >= 15) {
                    Item it;
                    if ((it = Char.CheckSL(skillBookIds15[c.nClass.classId])) != null) {
                        GameScr.setAutoText("H\u1ecdc s\u00e1ch k\u0129 n\u0103ng");
                        Service.gI().useItem(it.playerId);
                        Thread.sleep(1000L);
                    }
                }
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 29) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(29, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 1) {
                    // Stays on map 29 in currentZone, travelling whenever the map or zone differs.
                    if (TileMap.mapID != 29 || this.currentZone != TileMap.zoneID) {
                        this.goToMapAndPosition(29, this.currentZone, -1, -1);
                    } else {
                        // A negative pickupRange means no limit: bestDist starts at -1, which
                        // accepts any item. Example: range 100 gives maxSq 10000, so an item at dx
                        // 60, dy 90 (11700) is rejected.
                        int maxSq = Code.pickupRange < 0 ? -1 : Code.pickupRange * Code.pickupRange;
                        int bestDist = maxSq;
                        ItemMap itemMap = null;
                        for (int j = 0; j < GameScr.vItemMap.size(); ++j) {
                            ItemMap itm = (ItemMap) GameScr.vItemMap.elementAt(j);
                            int dx = Math.abs(itm.x - c.cx);
                            int dy = Math.abs(itm.y - c.cy);
                            int dist = dx * dx + dy * dy;
                            // Items already marked pickUpTried are skipped, so each ground item is
                            // tried only once.
                            if (!itm.pickUpTried && itm.template.id == 212 && (Char.countFreeSlots() > 2 || Char.hasItem(212)) && (bestDist < 0 || dist < bestDist)) {
                                bestDist = dist;
                                itemMap = itm;
                            }
                        }
                        if (itemMap == null) {
                            // With no candidate it moves on to the next of 30 zones (29 wraps to
                            // 0), and the next call travels there.
                            this.currentZone = (this.currentZone + 1) % 30;
                        } else {
                            Char.Move(itemMap.xEnd, itemMap.yEnd);
                            Service.gI().pickItem(itemMap.itemMapId);
                            // Up to five brief waits, ending early when waitBriefly returns true.
                            for (int k = 0; k < 5; ++k) {
                                if (AutoWait.waitBriefly()) break;
                            }
                            // Marked as tried whether the pickup succeeded or not.
                            itemMap.pickUpTried = true;
                        }
                    }
                } else if (c.taskMaint.index == 2) {
                    // Attacks with argument 15 before picking up item 213, both on map 40.
                    if (TileMap.mapID == 40) {
                        this.runAttackCycle(15, 1);
                        this.pickUpItems(213);
                    } else {
                        this.goToMapAndPosition(40, -1, -1, -1);
                    }
                }
                break;
            }
            case 15: {
                // Index 0 farms map 8. Any other index goes to the task giver, waits for the NPC
                // reply and then moves to the NPC.
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 8) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(8, -1, -1, -1);
                    }
                } else if (TileMap.mapID == ntemp) {
                    GameScr.PickNpc(ntask, 0, 0);
                    AutoWait.waitForNpcReply();
                    Auto.moveToNpcAndWait();
                } else {
                    super.goToMapAndPosition(ntemp, -2, -1, -1);
                }
                break;
            }
            case 16: {
                // Learns the level-20 skill book for the class if it is carried, then runs the
                // sub-step: map 8, then map 63 with argument 23, then map 47 with 24.
                if (c.clevel >= 20) {
                    Item it;
                    if ((it = Char.CheckSL(skillBookIds20[c.nClass.classId])) != null) {
                        GameScr.setAutoText("H\u1ecdc s\u00e1ch k\u0129 n\u0103ng");
                        Service.gI().useItem(it.playerId);
                        Thread.sleep(1000L);
                    }
                }
                if (c.taskMaint.index == 0) {
                    if (TileMap.mapID == 8) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(-1, 1);
                    } else {
                        this.goToMapAndPosition(8, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 1) {
                    if (TileMap.mapID == 63) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(23, 1);
                    } else {
                        this.goToMapAndPosition(63, -1, -1, -1);
                    }
                } else if (c.taskMaint.index == 2) {
                    if (TileMap.mapID == 47) {
                        this.pickUpItems(-1);
                        this.runAttackCycle(24, 1);
                    } else {
                        this.goToMapAndPosition(47, -1, -1, -1);
                    }
                }
                break;
            }
        }
    }

    @Override
    public String toString() {
        return "Auto Nhiệm Vụ 20";
    }
}
