package unnamed;

/**
 * Remembers the zone it was created in and returns to that zone when away from map 33.
 */
public final class DanTre extends Auto {
    public DanTre() {
        super.reset();
        this.currentZone = TileMap.zoneID;
    }

    /**
     * Moves next to the character and focuses it, then pauses 100 ms.
     */
    private static void moveToAndFocus(Char charFocus) throws InterruptedException {
        if (charFocus != null) {
            Char myChar = Char.getMyChar();
            Char.Move(charFocus.cx, charFocus.cy);
            myChar.charFocus = charFocus;
            Thread.sleep(100L);
        }
    }

    /**
     * Does one step per call: revive if dead, travel to map 33, stop when task 17 is done, call
     * NPC 17 while no linked character exists, then fight near that character.
     */
    @Override
    protected final void Runs() throws InterruptedException {
        Char myChar = Char.getMyChar();
        if (myChar.cHP <= 0) {
            Auto.handleRevive(true);
            return;
        }
        if (TileMap.mapID == 33) {
            myChar = Char.getMyChar();
            // Stops once the task is not 17 or has reached its final step.
            if (myChar.ctaskId != 17 || myChar.taskMaint.index >= myChar.taskMaint.questNames.length - 1) {
                Code code = Code.code;
                Code.stopAuto();
                return;
            }
            if (myChar.linkedChar == null) {
                GameScr.PickNpc(17, 0, 0);
                // Waits 2 s before the next step checks for the linked character again.
                Thread.sleep(2000L);
                return;
            }
            // Stays within 200 units of the linked character.
            if (Res.distance(myChar.cx, myChar.cy, myChar.linkedChar.cx, myChar.linkedChar.cy) > 200) {
                moveToAndFocus(myChar.linkedChar);
            }
            Auto auto = this;
            Char myChar2 = Char.getMyChar();
            Skill selectedSkill = Auto.selectedSkill;
            // Picks the first type-2 skill that is off cooldown and whose icon is not already
            // among active effects. Skill 47 counts only when HP is below aHpValue percent.
            if (Char.DungChieuHT) {
                int i = 0;
                while (i < myChar2.vSkillFight.size()) {
                    Skill vSkill;
                    if ((vSkill = (Skill)myChar2.vSkillFight.elementAt(i)) != null && !vSkill.isCoolingDown() && vSkill.template.skillType == 2 && (vSkill.template.id != 47 || myChar2.cHP < myChar2.cMaxHP * Char.aHpValue / 100)) {
                        boolean isBuffed = false;
                        int j = 0;
                        while (j < myChar2.vEff.size()) {
                            Effect e;
                            if ((e = (Effect)myChar2.vEff.elementAt(j)) != null && e.template.iconId == vSkill.template.iconId) {
                                isBuffed = true;
                                break;
                            }
                            ++j;
                        }
                        if (!isBuffed) {
                            selectedSkill = vSkill;
                            Thread.sleep(500L);
                            break;
                        }
                    }
                    ++i;
                }
            }
            // Leaving this block early skips the cooldown update when nothing is in range
            attack: {
                // A type-2 skill is used on the player's own character.
                if (selectedSkill.template.skillType == 2) {
                    Service.gI().sendUseSkillMyBuff();
                } else {
                    Char foundChar;
                    findChar: {
                        MyVector vMobAttack;
                        myChar = Char.getMyChar();
                        if (myChar.linkedChar != null) {
                            vMobAttack = GameScr.vMobAttack;
                            int i = 0;
                            while (i < vMobAttack.size()) {
                                Char candidate;
                                // Characters in statusMe 14, 5 or 15 are skipped. A character is
                                // chosen if PK rules allow fighting it and it is within 200 of the
                                // linked character.
                                if ((candidate = (Char)vMobAttack.elementAt(i)) != null && candidate.statusMe != 14 && candidate.statusMe != 5 && candidate.statusMe != 15 && (candidate.cTypePk == 3 || myChar.cTypePk == 3 || candidate.cTypePk == 1 && myChar.cTypePk == 1 || myChar.killCharId >= 0 && myChar.killCharId == candidate.charID || myChar.testCharId >= 0 && myChar.testCharId == candidate.charID) && Res.distance(candidate.cx, candidate.cy, myChar.linkedChar.cx, myChar.linkedChar.cy) < 200) {
                                    foundChar = candidate;
                                    break findChar;
                                }
                                ++i;
                            }
                        }
                        foundChar = null;
                    }
                    Char targetChar = foundChar;
                    if (foundChar != null) {
                        // Moves only when the target is outside the skill's horizontal (ngang) or
                        // vertical (cao) reach.
                        if (Res.distance(targetChar.cx, targetChar.cy, myChar2.linkedChar.cx, myChar2.linkedChar.cy) < 200 && (Res.abs(myChar2.cx - targetChar.cx) > selectedSkill.ngang || Res.abs(myChar2.cy - targetChar.cy) > selectedSkill.cao)) {
                            moveToAndFocus(targetChar);
                        }
                        Service.gI().selectSkill(selectedSkill.template.id);
                        Auto.effectMobs.removeAllElements();
                        Auto.effectChars.removeAllElements();
                        Auto.effectChars.addElement(targetChar);
                        // The last argument is 2 for a character target and 1 for a mob target.
                        Service.gI().sendPlayerAttack(Auto.effectMobs, Auto.effectChars, 2);
                    } else {
                        Mob foundMob;
                        findMob: {
                            MyVector vMob;
                            myChar = Char.getMyChar();
                            if (myChar.linkedChar != null) {
                                vMob = GameScr.vMob;
                                int i = 0;
                                while (i < vMob.size()) {
                                    Mob mob;
                                    // Only mobs with HP left, not in status 0 or 1, and within 200
                                    // of the linked character are chosen.
                                    if ((mob = (Mob)vMob.elementAt(i)) != null && mob.hp > 0 && mob.status != 0 && mob.status != 1 && Res.distance(mob.x, mob.y, myChar.linkedChar.cx, myChar.linkedChar.cy) < 200) {
                                        foundMob = mob;
                                        break findMob;
                                    }
                                    ++i;
                                }
                            }
                            foundMob = null;
                        }
                        Mob mobAttk = foundMob;
                        if (foundMob == null) {
                            break attack;
                        }
                        if (Res.distance(mobAttk.x, mobAttk.y, myChar2.linkedChar.cx, myChar2.linkedChar.cy) < 200 && (Res.abs(myChar2.cx - mobAttk.x) > selectedSkill.ngang || Res.abs(myChar2.cy - mobAttk.y) > selectedSkill.cao)) {
                            auto.focusMob(mobAttk);
                        }
                        Service.gI().selectSkill(selectedSkill.template.id);
                        Auto.effectMobs.removeAllElements();
                        Auto.effectChars.removeAllElements();
                        Auto.effectMobs.addElement(mobAttk);
                        Service.gI().sendPlayerAttack(Auto.effectMobs, Auto.effectChars, 1);
                    }
                }
                // Stamps lastUseTime only after the full cooldown has passed, so a use within the
                // cooldown does not restart it.
                if (System.currentTimeMillis() - selectedSkill.lastUseTime >= selectedSkill.cooldown) {
                    selectedSkill.lastUseTime = System.currentTimeMillis();
                    selectedSkill.flashing = true;
                    if (!Code.hideSkillPaint) {
                        myChar2.setAutoSkillPaint(GameScr.skillPaints[selectedSkill.template.id], 0);
                    }
                }
            }
            // Uses an item of type 17 when MP is below aMpValue percent.
            if (Char.getMyChar().cMP < Char.getMyChar().cMaxMP * Char.aMpValue / 100) {
                Char.getMyChar().useItemOfType(17);
            }
            if (Char.getMyChar().cHP < Char.getMyChar().cMaxHP * Char.aHpValue / 100) {
                // Both values are in seconds, because Effect stores duration in seconds. For
                // example, a duration of 10 started 9 s ago leaves 1 s, so the item is used.
                int now = (int)(System.currentTimeMillis() / 1000L);
                int y = 0;
                while (y < Char.getMyChar().vEff.size()) {
                    Effect e;
                    // Skips the item while effect 21 still has 2 s or more left.
                    if ((e = (Effect)Char.getMyChar().vEff.elementAt(y)).template.id == 21 && e.duration - (now - e.startTime) >= 2) {
                        return;
                    }
                    ++y;
                }
                Char.getMyChar().useItemOfType(16);
                return;
            }
        } else {
            this.goToMapAndPosition(33, this.currentZone, -1, -1);
        }
    }

    public final String toString() {
        return "D\u1eabn tr\u1ebb";
    }
}
