package unnamed;

/**
 * Hunts bosses on the map it was started on, changing zone five at a time; it picks nothing up
 * and does not avoid players (Auto treats it apart in those rules).
 */
public class AutoTaThu extends Auto {

    public void reset() {
        super.reset();
        this.focusCode = TileMap.mapID;
        this.currentZone = TileMap.zoneID;
        this.bossMode = true;
    }

    protected void Runs() throws InterruptedException {
        if (Auto.isMyCharDead()) {
            if (Char.ReMap) {
                Auto.handleRevive(true);
            }
        } else if (this.focusCode == TileMap.mapID) {
            this.runAttackCycle(-1, -1);
        } else {
            this.goToMapAndPosition(this.focusCode, this.currentZone, -1, -1);
        }
    }

    public String toString() {
        return "Tà Thú";
    }
}
