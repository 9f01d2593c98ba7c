package unnamed;

public final class DanhHeo extends Auto {
    public DanhHeo() {
        super.reset();
    }

    @Override
    protected final void Runs() throws InterruptedException {
        Char myChar = Char.getMyChar();
        if (myChar.cHP <= 0) {
            Auto.handleRevive(true);
            return;
        }
        // Runs only while task 20 has steps left; after that the auto stops.
        if (myChar.ctaskId == 20 && myChar.taskMaint.index < myChar.taskMaint.questNames.length - 1) {
            if (TileMap.mapID == 74) {
                this.runAttackCycle(69, -1);
                this.pickUpItems(221);
                // MP below half uses an item of type 17. HP below three quarters, for example
                // under 750 of 1000, uses type 16 unless effect 21 has 2 s or more left.
                if (Char.getMyChar().cMP < Char.getMyChar().cMaxMP / 2) {
                    Char.getMyChar().useItemOfType(17);
                }
                if (Char.getMyChar().cHP < Char.getMyChar().cMaxHP * 3 / 4) {
                    Effect e;
                    int now = (int)(System.currentTimeMillis() / 1000L);
                    int i = 0;
                    while (i < Char.getMyChar().vEff.size()) {
                        if ((e = (Effect)Char.getMyChar().vEff.elementAt(i)).template.id == 21 && e.duration - (now - e.startTime) >= 2) return;
                        ++i;
                    }
                    Char.getMyChar().useItemOfType(16);
                }
            } else {
                this.goToMapAndPosition(74, -2, -1, -1);
            }
        } else {
            Code code = Code.code;
            Code.stopAuto();
        }
    }

    @Override
    public final String toString() {
        return "\u0110\u00e1nh Heo";
    }
}
