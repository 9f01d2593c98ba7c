package unnamed;

public final class TanSat extends Auto {
  public int mobTemplateId;

  public final void setTarget(int mobId, int mapId, int zoneId) {
    this.reset();
    this.focusCode = mapId;
    this.currentZone = zoneId;
    this.bossMode = TileMap.isBossMap(mapId);

    this.mobTemplateId = mobId;
  }

  public final void Runs() throws InterruptedException {
    if (Auto.isMyCharDead()) {
      if (Char.ReMap) {
        Auto.handleRevive(true);
      }
    } else if (!Auto.isHumanChar && Char.getMyChar().isHuman) {
      this.castBuffSkills();
    } else {
      if (this.focusCode == TileMap.mapID && (this.bossMode || this.currentZone == TileMap.zoneID)) {
        if (Char.LuyenDa && Code.hasEightUpgradeStones() && Char.countFreeSlots() < 5 && !TileMap.isPkAvoidedMap(TileMap.mapID)) {
          Auto.moveToNpcAndWait();
          return;
        }
        this.runAttackCycle(this.mobTemplateId,
          this.buildFlags(Char.DanhQuaiThuong, Char.DanhTA, Char.DanhTL));

        this.pickUpItems(-1);
      } else {
        this.goToMapAndPosition(this.focusCode, this.currentZone, this.lastX, this.lastY);
      }
    }
  }

  public final String toString() {
    if (this.mobTemplateId >= 0 && this.mobTemplateId < Mob.template.length) {
      return "Tàn sát " + Mob.template[this.mobTemplateId].name;
    }
    return "Tàn sát";
  }
}
