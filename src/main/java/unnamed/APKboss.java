package unnamed;

/**
 * Fights the elites and chiefs at the spot it was started on, walking back there between fights.
 */
public class APKboss extends Auto {

    public void reset() {
        super.reset();
        // Runs fights only on the map and zone saved here and walks back to this spot, so reset
        // must be called where the fights should happen.
        this.focusCode = TileMap.mapID;
        this.currentZone = TileMap.zoneID;
        this.lastX = Char.getMyChar().cx;
        this.lastY = Char.getMyChar().cy;
    }

    protected void Runs() throws InterruptedException {
        if (Auto.isMyCharDead()) {
            if (Char.ReMap) {
                Auto.handleRevive(true);
            }
        } else if (this.focusCode == TileMap.mapID && this.currentZone == TileMap.zoneID) {
            this.runAttackCycle(-1, this.buildFlags(false, true, true));
            this.pickUpItems(-1);
        } else {
            this.goToMapAndPosition(this.focusCode, this.currentZone, this.lastX, this.lastY);
        }
    }

    public String toString() {
        return "PK Boss";
    }
}
