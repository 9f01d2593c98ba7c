/*
 * Automates a boss hunt across three maps, doing one step per Runs call. Each call revives if the
 * character is dead, or travels to focusCode when on another map. Otherwise it picks the boss
 * matching targetTemplateId and targetLevelBoss, may revive a dead party member, then attacks the
 * boss with the selected skill or a ready substitute. When the target is absent for over a second
 * and nothing waits to be picked up, the hunt rotates to the next template and map. A map with no
 * live mobs at all marks that template killed, and all three marks end the auto. lastAttackTime,
 * from the superclass, ties target retention and rotation timing together.
 */
package unnamed;

// === CLASS BEGIN ===
public final class Hd9x extends Auto {

    /**
     * Mob template being hunted; it stays within 198 to 200, and template minus 198 indexes
     * killedFlags.
     */
    private int targetTemplateId;

    /**
     * Boss level the target must match; it is raised from 0 to 4 when the rotation passes from
     * template 198 back to 199.
     */
    private int targetLevelBoss;

    /**
     * One flag for each of templates 198, 199 and 200, set when that template's map has no live
     * mob; nothing here clears them.
     */
    private boolean[] killedFlags;

    /**
     * Starts on template 199 at level 0 on map 157, with zone -2 passed to goToMapAndPosition.
     */
    public Hd9x() {
        super.reset();
        this.focusCode = 157;
        this.bossMode = true;
        this.currentZone = -2;
        this.targetTemplateId = 199;
        this.targetLevelBoss = 0;
        this.killedFlags = new boolean[3];
    }

    /**
     * Does one step of the hunt and is meant to be called repeatedly, since travel, targeting and
     * attacking finish in separate calls; it can block for up to about 2.5 seconds in
     * Thread.sleep.
     */
    public final void Runs() throws InterruptedException {
        Char myChar;
        Mob mob;
        Mob bossMob;
        // Reviving takes the whole call; nothing else runs while dead.
        if (Auto.isMyCharDead()) {
            Auto.handleRevive(true);
        } else {
            // focusCode holds the map id to hunt on, so on any other map the call only travels.
            if (this.focusCode == TileMap.mapID) {
                myChar = Char.getMyChar();
                outer:
                {
                    // While a blocking effect is on, targeting and attacking are skipped and only
                    // loot pickup runs.
                    if (!Auto.hasBlockingEffect()) {
                        mob = myChar.mobFocus;
                        // a live boss that was attacked within the last 5 seconds stays the target
                        if (mob == null || mob.status == 0 || !mob.isBoss
                                || System.currentTimeMillis() - this.lastAttackTime > 5000L) {
                            // Zero hp and status 0 or 1 all count as not attackable; the first
                            // live mob matching both template and level wins.
                            bossMob = null;
                            for (int i = 0; i < GameScr.vMob.size(); i++) {
                                Mob m = (Mob) GameScr.vMob.elementAt(i);
                                if (m != null && m.hp > 0 && m.status != 0 && m.status != 1) {
                                    if (m.templateId == this.targetTemplateId
                                            && m.levelBoss == this.targetLevelBoss) {
                                        bossMob = m;
                                        break;
                                    }
                                }
                            }
                            // The one-second gap and the pickup check keep the hunt from moving on
                            // just after a hit or while loot is still lying around.
                            if (bossMob == null && System.currentTimeMillis()
                                    - this.lastAttackTime > 1000L && !this.hasItemToPickup()) {
                                // A map counts as cleared only when no mob on it is alive, not
                                // just the target.
                                boolean allDead = true;
                                for (int i = 0; i < GameScr.vMob.size(); i++) {
                                    Mob m2 = (Mob) GameScr.vMob.elementAt(i);
                                    if (m2 != null && m2.hp > 0 && m2.status != 0 && m2.status != 1) {
                                        allDead = false;
                                        break;
                                    }
                                }
                                if (allDead) {
                                    // Templates 198, 199 and 200 map to indexes 0, 1 and 2.
                                    this.killedFlags[this.targetTemplateId - 198] = true;
                                    if (this.killedFlags[0] && this.killedFlags[1] && this.killedFlags[2]) {
                                        Code code = Code.code;
                                        Code.finishAuto();
                                        break outer;
                                    }
                                }
                                // move on to the next boss type and its map
                                switch (this.targetTemplateId) {
                                    // The order runs 199 on map 157, 200 on 158, 198 on 159, then
                                    // 199 again; it rotates even when other mobs are still alive,
                                    // just without marking a kill.
                                    case 198:
                                        this.targetTemplateId = 199;
                                        this.focusCode = 157;
                                        // Only a wrap from 198 while the level is 0 raises it to
                                        // 4; later wraps keep 4.
                                        if (this.targetLevelBoss == 0) {
                                            this.targetLevelBoss = 4;
                                            break;
                                        }
                                        break;
                                    case 199:
                                        this.targetTemplateId = 200;
                                        this.focusCode = 158;
                                        break;
                                    case 200:
                                        this.targetTemplateId = 198;
                                        this.focusCode = 159;
                                        break;
                                }
                                // The new target is reached on later calls, through the travel
                                // branch.
                                break outer;
                            }
                            // This can be null when no boss matched but the rotation conditions
                            // were not met; the attack below then does nothing.
                            mob = bossMob;
                        }
                        // Party revive needs group mode, a party, class id 6 and a living
                        // character; only the first skill of type 4 is tried.
                        if (Char.DanhTheoNhom && GameScr.vParty.size() > 0 && myChar.nClass.classId == 6 && myChar.cHP > 0) {
                            for (int i = 0; i < myChar.vSkillFight.size(); i++) {
                                Skill s = (Skill) myChar.vSkillFight.elementAt(i);
                                if (s != null && s.template.skillType == 4) {
                                    if (!s.isCoolingDown()) {
                                        // The first other member with a known memberChar and no hp
                                        // gets revived.
                                        for (int j = 0; j < GameScr.vParty.size(); j++) {
                                            Party party = (Party) GameScr.vParty.elementAt(j);
                                            if (party.charId != myChar.charID && party.memberChar != null) {
                                                Char target = party.memberChar;
                                                if (target.cHP <= 0) {
                                                    // Moves closer only when more than 50 px away on
                                                    // either axis, then waits before sending the revive.
                                                    if (Math.abs(myChar.cx - target.cx) > 50 || Math.abs(myChar.cy - target.cy) > 50) {
                                                        Char.Move(target.cx, target.cy);
                                                    }
                                                    Thread.sleep(500L);
                                                    Service.gI().buffLive(party.charId);
                                                    // Records the use time and flash state locally, the
                                                    // same way the attack path does for its skill.
                                                    s.lastUseTime = System.currentTimeMillis();
                                                    s.flashing = true;
                                                    myChar.setAutoSkillPaint(GameScr.skillPaints[s.template.id], 0);
                                                    Thread.sleep(1000L);
                                                    // A revive uses up the call; no attack follows.
                                                    break outer;
                                                }
                                            }
                                        }
                                        // When nobody needed reviving, the skill loop stops after
                                        // this first type-4 skill.
                                        break;
                                    }
                                    break;
                                }
                            }
                        }
                        // Only a boss that still matches the hunted template and level is
                        // attacked, so a focused boss of another kind is ignored.
                        if (Auto.selectedSkill != null && mob != null && mob.isBoss) {
                            if (mob.templateId == this.targetTemplateId
                                    && mob.levelBoss == this.targetLevelBoss) {
                                boolean canUse = false;
                                Skill candidate = Auto.selectedSkill;
                                // A substitute is looked for only when the chosen skill is cooling
                                // down and DungChieuHT is on; the first fitting skill in
                                // vSkillFight replaces it.
                                if (candidate.isCoolingDown() && Char.DungChieuHT) {
                                    for (int si = 0; si < myChar.vSkillFight.size(); si++) {
                                        Skill s = (Skill) myChar.vSkillFight.elementAt(si);
                                        // A skill counts as ready 300 ms before its cooldown ends:
                                        // with a cooldown of 1000, 750 ms since the last use
                                        // already passes.
                                        if (s != null && System.currentTimeMillis()
                                                - s.lastUseTime >= s.cooldown - 300L) {
                                            // Reset for each skill so a previous skill's result
                                            // cannot carry over.
                                            canUse = false;
                                            // Type 2 skills are self buffs. Ids 67 to 72 need
                                            // DungPhanThan and no clone, id 31 needs
                                            // DungKhiemMana, and id 15 needs hp under aHpValue
                                            // percent, so at aHpValue 50 and max 100, hp 40
                                            // passes.
                                            if (s.template.skillType == 2) {
                                                boolean ok;
                                                if ((myChar.cloneChar == null && Char.DungPhanThan
                                                        || s.template.id < 67 || s.template.id > 72)
                                                        && (Char.DungKhiemMana || s.template.id != 31)
                                                        && (s.template.id != 15 || myChar.cHP
                                                                < myChar.cMaxHP * Char.aHpValue / 100)) {
                                                    int curTime = (int) (System.currentTimeMillis() / 1000L);
                                                    ok = true;
                                                    // a buff whose effect still lasts at least 2 seconds is not recast
                                                    for (int ei = 0; ei < myChar.vEff.size(); ei++) {
                                                        Effect eff = (Effect) myChar.vEff.elementAt(ei);
                                                        if (eff != null && (eff.template.iconId == s.template.iconId
                                                                || s.template.id == 58 && eff.template.type == 7)) {
                                                            // Times are in seconds: a duration of 30 started at
                                                            // 100 leaves 2 at 128, which still blocks, and 1 at
                                                            // 129, which allows a recast; id 58 checks any
                                                            // type-7 effect instead.
                                                            int remaining = eff.duration - (curTime - eff.startTime);
                                                            if (remaining >= 2) {
                                                                ok = false;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    canUse = ok;
                                                } else {
                                                    canUse = false;
                                                }
                                            } else if (s.template.skillType == 3
                                                    && mob.levelBoss == 0 && mob.hp > mob.maxHp / 2) {
                                                // Type 3 skills are used only on a level-0 boss
                                                // above half hp, and id 4 also needs DungDQAT and hp
                                                // under aHpValue percent.
                                                if (!(s.template.id == 4 && (!Char.DungDQAT
                                                        || myChar.cHP >= myChar.cMaxHP * Char.aHpValue / 100))) {
                                                    canUse = true;
                                                }
                                            } else if (s.template.id == 7 || s.template.id == 16
                                                    || s.template.id == 25 || s.template.id == 34
                                                    || s.template.id == 43) {
                                                // These five ids skip a level-0 boss under half hp;
                                                // 7 and 16 need the mob not sparkling, 25 and 34
                                                // need it burning, and 43 needs it poisoned.
                                                if (mob.levelBoss == 0 && mob.hp < mob.maxHp / 2) {
                                                    canUse = false;
                                                } else if ((s.template.id == 7 || s.template.id == 16)
                                                        && mob.sparkling) {
                                                    canUse = false;
                                                } else if ((s.template.id == 25 || s.template.id == 34)
                                                        && !mob.burning) {
                                                    canUse = false;
                                                } else if (s.template.id == 43 && !mob.poisoned) {
                                                    canUse = false;
                                                } else {
                                                    canUse = true;
                                                }
                                            }
                                        }
                                        // A skill matching no rule keeps canUse false and is
                                        // passed over.
                                        if (canUse) {
                                            candidate = s;
                                            Thread.sleep(500L);
                                            break;
                                        }
                                    }
                                }
                                // Types 1 and 3 must be within the skill's ngang by cao reach of
                                // the mob's first position; otherwise focusMob is called first,
                                // and the skill is still sent in the same call.
                                if (candidate.template.skillType == 1 || candidate.template.skillType == 3) {
                                    if (Res.abs(myChar.cx - mob.xFirst) > candidate.ngang
                                            || Res.abs(myChar.cy - mob.yFirst) > candidate.cao) {
                                        this.focusMob(mob);
                                    }
                                }
                                Service.gI().selectSkill(candidate.template.id);
                                // Type 2 is cast on self; every other type is sent as an attack.
                                if (candidate.template.skillType == 2) {
                                    Service.gI().sendUseSkillMyBuff();
                                } else {
                                    // The shared target lists are rebuilt for each attack,
                                    // starting from the boss.
                                    Auto.effectMobs.removeAllElements();
                                    Auto.effectChars.removeAllElements();
                                    if (mob != null) {
                                        Auto.effectMobs.addElement(mob);
                                        // Adds other attackable mobs within 100 px horizontally
                                        // and 50 px vertically of the boss until the lists hold
                                        // lan entries, so lan 3 gives the boss plus up to two
                                        // neighbours.
                                        for (int i = 0; i < GameScr.vMob.size()
                                                && Auto.effectMobs.size() + Auto.effectChars.size() < candidate.lan; i++) {
                                            Mob b = (Mob) GameScr.vMob.elementAt(i);
                                            if (b.status != 0 && b.status != 1
                                                    && !b.equals(mob) && mob.xFirst - 100 <= b.xFirst
                                                    && b.xFirst <= mob.xFirst + 100 && mob.yFirst - 50 <= b.yFirst
                                                    && b.yFirst <= mob.yFirst + 50) {
                                                Auto.effectMobs.addElement(b);
                                            }
                                        }
                                    }
                                    Service.gI().sendPlayerAttack(Auto.effectMobs, Auto.effectChars, 1);
                                }
                                // The request is sent even while the skill is cooling down; the
                                // local use time is refreshed only once the full cooldown has
                                // passed, which keeps the readiness check above accurate.
                                if (System.currentTimeMillis() - candidate.lastUseTime >= candidate.cooldown) {
                                    candidate.lastUseTime = System.currentTimeMillis();
                                    candidate.flashing = true;
                                    if (!Code.hideSkillPaint) {
                                        myChar.setAutoSkillPaint(GameScr.skillPaints[candidate.template.id], 0);
                                    }
                                }
                                // Feeds both the 5-second target retention and the 1-second
                                // rotation delay.
                                this.lastAttackTime = System.currentTimeMillis();
                                // Skill 15 is followed by a 2-second pause.
                                if (candidate.template.id == 15) {
                                    Thread.sleep(2000L);
                                }
                            }
                        }
                    }
                }
                // Runs after every pass on the hunt map, including blocking effects, revives and
                // finishing.
                this.pickUpItems(-1);
            } else {
                // currentZone is -2 from the constructor; lastX and lastY come from the
                // superclass.
                this.goToMapAndPosition(this.focusCode, this.currentZone, this.lastX, this.lastY);
            }
        }
    }

    /**
     * Shows only the level, e.g. "Hang 9x Lvl 4" after the first full rotation.
     */
    public final String toString() {
        return new StringBuffer("Hang 9x Lvl ").append(this.targetLevelBoss).toString();
    }
}
// === CLASS END ===
