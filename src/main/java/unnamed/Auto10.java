package unnamed;

/**
 * Quest automation for tasks below 9: each pass travels to the map of the NPC that the current
 * task step names and talks to it, until the tasks are done. Runs hands in a task on its last
 * step this way; apply does the steps before it.
 */
public class Auto10 extends Auto {

    /**
     * True once the character is past the tasks this auto handles.
     */
    public boolean isLevelAtLeast20(Char c) {
        return c.ctaskId >= 9;
    }

    public void doTask(Char c, byte map, byte npc) throws InterruptedException {
        if (TileMap.mapID != map) {
            // Only starts the trip and returns; the NPC is talked to on a later pass, once the map
            // matches.
            goToMapAndPosition(map, -2, -1, -1);
            return;
        }
        // A negative npc id or an NPC not yet on the map skips the talk, but the pass still
        // sleeps.
        if (npc >= 0 && GameScr.FindNpc(npc) != null) {
            GameScr.PickNpc(npc, 0, 0);
            Service.gI().getTask(c.ctaskId, c.taskMaint == null ? 0 : c.taskMaint.index);
        }
        Thread.sleep(1000L);
    }

    /**
     * The hooks Runs goes through; TaskAdvancedAuto declares them under these names and leaves
     * apply empty, so it only hands in.
     */
    public boolean isTaskAdvanced(Char c) {
        return isLevelAtLeast20(c);
    }

    public void apply(Char c, byte map, byte npc) throws InterruptedException {
        doTask(c, map, npc);
    }

    protected void Runs() throws InterruptedException {
        Char c = Char.getMyChar();
        if (isTaskAdvanced(c)) {
            Code.finishAuto();
            return;
        }
        // No step, or the last one, always goes to doTask, so an override of apply never sees that
        // step.
        if (c.taskMaint == null || c.taskMaint.index >= c.taskMaint.questNames.length - 1) {
            doTask(c, (byte) GameScr.taskMapId, GameScr.getTaskNpcId());
        } else {
            apply(c, (byte) GameScr.taskMapId, GameScr.getTaskNpcId());
        }
    }

    public String toString() {
        return "Auto NV";
    }
}
