/*
 * An Auto mode that fights where it was started. reset records the current map, zone and position,
 * and each Runs pass either loots and attacks there or travels back.
 */
package unnamed;

public final class TuDanh extends Auto {

    @Override
    public final void reset() {
        super.reset();
        focusCode = TileMap.mapID;
        currentZone = TileMap.zoneID;
        lastX = Char.getMyChar().cx;
        lastY = Char.getMyChar().cy;
    }

    @Override
    public final void Runs() throws InterruptedException {
        if (Auto.isMyCharDead()) {
            if (Char.ReMap) Auto.handleRevive(true);
            return;
        }

        // When the char becomes human in a non-human mode, this pass only casts buffs.
        if (!Auto.isHumanChar && Char.getMyChar().isHuman) {
            castBuffSkills();
            return;
        }

        // In bossMode any zone of the recorded map counts as home; otherwise the zone must match
        // too.
        if (focusCode == TileMap.mapID && (bossMode || currentZone == TileMap.zoneID)) {
            pickUpItems(-1);
            runAttackCycle(-1, -1);
        } else if (Char.ReMap) {
            goToMapAndPosition(focusCode, currentZone, lastX, lastY);
        }
    }

    @Override
    protected final Mob findTargetMob(Char origin, int range, int attackType, Char excluded, boolean forceAttack) throws InterruptedException {
        // With a point loop that has points, attackNearestMob runs first; the mob at origin is
        // returned either way.
        if (Code.pointLoop && Code.pointXs.size() > 0) {
            attackNearestMob(attackType, forceAttack);
            return Auto.findMobAt(origin.cx, origin.cy);
        }
        return Auto.findMobAt(origin.cx, origin.cy);
    }

    @Override
    public final String toString() {
        return "Tự đánh";
    }

}
