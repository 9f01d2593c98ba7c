/*
 * Represents a map character built from a shared template table. Each update picks a quest marker
 * effect, and each draw paints either one fixed sprite or a three-part body. update() chooses
 * currentEffect only while it is null, reading the player's task state from Char.getMyChar(), then
 * defers to Char.update(). drawChar() layers the body, the looping effect and the name, and
 * advances effectFrame as it draws. isInWaypoint() clears the effect on every NPC in GameScr.vNpc
 * so the next update() picks it again.
 */
package unnamed;

import main.GameCanvas;

public final class Npc extends Char {
    public NpcTemplate template;
    /**
     * Shared table indexed by template index; it must be filled before any Npc is constructed,
     * since the constructor indexes it directly.
     */
    public static NpcTemplate[] arrNpcTemplate;

    public Npc(int statusMe, int cx, int cy, int templateIndex) {
        this.cx = cx;
        this.cy = cy;
        this.statusMe = statusMe;
        this.template = arrNpcTemplate[templateIndex];
    }

    /**
     * Resets the marker on each NPC in GameScr.vNpc: effectFrame -1 stops drawChar() from painting
     * it, and the null currentEffect lets the next update() choose again.
     */
    public static void isInWaypoint() {
        for (int i = 0; i < GameScr.vNpc.size(); i++) {
            final Npc npc = (Npc) GameScr.vNpc.elementAt(i);
            npc.currentEffect = null;
            npc.effectFrame = -1;
        }
    }

    public final void update() {
        // A marker is chosen only while none is set, so a change in task state shows only after
        // isInWaypoint() clears the old one.
        if (this.currentEffect == null) {
            // NPC id tied to each class id during tasks 9 and 10
            byte[] map = {-1, 9, 9, 10, 10, 11, 11};

            // map is indexed by classId, so this branch relies on classId being 1 to 6; for
            // example, classId 3 matches only the NPC whose template id is 10.
            if ((Char.getMyChar()).ctaskId >= 9 && (Char.getMyChar()).ctaskId <= 10 && (Char.getMyChar()).nClass.classId > 0 && map[(Char.getMyChar()).nClass.classId] == this.template.id) {
                // With a task in progress that is not on its last step, neither branch assigns an
                // effect, so this NPC shows no marker.
                if ((Char.getMyChar()).taskMaint != null) {
                    // progress + 1 equal to steps.length means the last step, which shows
                    // charEffectPaints[62] instead of charEffectPaints[57].
                    if ((Char.getMyChar()).taskMaint != null && ((Char.getMyChar()).taskMaint.index + 1) == ((Char.getMyChar()).taskMaint.questNames).length) {
                        this.currentEffect = GameScr.charEffectPaints[62];
                        this.effectFrame = 0;
                    }
                } else {
                    this.currentEffect = GameScr.charEffectPaints[57];
                    this.effectFrame = 0;
                }
            } else {
                byte npcId;
                GameScr.gI();
                // Outside the class case, only the NPC whose template id equals
                // GameScr.getTaskNpcId() gets a marker.
                npcId = GameScr.getTaskNpcId();
                // With no active step, the NPC returned by getTaskNpcId() gets charEffectPaints[57].
                // On the last step it gets charEffectPaints[62], and on earlier steps
                // charEffectPaints[57].
                if ((Char.getMyChar()).taskMaint == null && npcId == this.template.id) {
                    this.currentEffect = GameScr.charEffectPaints[57];
                    this.effectFrame = 0;
                } else if ((Char.getMyChar()).taskMaint != null && npcId == this.template.id) {
                    if (((Char.getMyChar()).taskMaint.index + 1) == ((Char.getMyChar()).taskMaint.questNames).length) {
                        this.currentEffect = GameScr.charEffectPaints[62];
                    } else {
                        this.currentEffect = GameScr.charEffectPaints[57];
                    }
                    this.effectFrame = 0;
                }
            }
        }
        // Char.update() runs on every call, whether or not a marker was picked.
        super.update();
    }

    /**
     * Draws nothing off screen or when statusMe is 15; a nonzero cTypePk hands all drawing to
     * Char.drawChar().
     */
    public final void drawChar(mGraphics g) {
        if (!isInScreen()) {
            return;
        }
        if (this.statusMe == 15) {
            return;
        }
        if (this.cTypePk != 0) {
            super.drawChar(g);
            return;
        }
        if (this.template == null) {
            return;
        }
        // Templates 13, 31 and 27 draw as a single sprite at (cx, cy), with sprite 988 above the
        // body while this NPC is the focus. They skip the effect and the name, and template 13
        // also prints TileMap.zoneID above itself.
        if (this.template.id == 13) {
            if ((Char.getMyChar()).npcFocus != null && (Char.getMyChar()).npcFocus.equals(this)) {
                SpriteDrawer.draw(g, 988, this.cx, (this.cy - this.bodyHeight) - 1, 0, 33);
            }
            SpriteDrawer.draw(g, 1060, this.cx, this.cy, 0, 33);
            mFont.zoneFont.drawString(g, String.valueOf(TileMap.zoneID), this.cx, this.cy - 10 - 2 - mFont.metrics.height, 2);
            return;
        } else if (this.template.id == 31) {
            if ((Char.getMyChar()).npcFocus != null && (Char.getMyChar()).npcFocus.equals(this)) {
                SpriteDrawer.draw(g, 988, this.cx, (this.cy - this.bodyHeight) - 1, 0, 33);
            }
            SpriteDrawer.draw(g, 1291, this.cx, this.cy, 0, 33);
            return;
        } else if (this.template.id == 27) {
            if ((Char.getMyChar()).npcFocus != null && (Char.getMyChar()).npcFocus.equals(this)) {
                SpriteDrawer.draw(g, 988, this.cx, (this.cy - this.bodyHeight) - 1, 0, 33);
            }
            SpriteDrawer.draw(g, 1224, this.cx, this.cy, 0, 33);
            return;
        }
        // Each part set is an index into GameScr.skillInfos; partLayout[appearance] then selects
        // the part used from each set.
        SkillInfo partA = GameScr.skillInfos[this.template.partSetA];
        SkillInfo partB = GameScr.skillInfos[this.template.partSetB];
        SkillInfo partC = GameScr.skillInfos[this.template.partSetC];
        // Each partLayout row is {partA index, x offset, y offset}. The other direction subtracts
        // the x offsets so the three parts mirror around cx. Later parts draw over earlier ones.
        if (this.direction == 1) {
            SpriteDrawer.draw(g, partA.parts[Char.partLayout[this.appearance][0][0]].idImg, (this.cx + (Char.partLayout[this.appearance][0][1])) + partA.parts[Char.partLayout[this.appearance][0][0]].dx, this.cy - (Char.partLayout[this.appearance][0][2]) + partA.parts[Char.partLayout[this.appearance][0][0]].dy, 0, 0);
            SpriteDrawer.draw(g, partB.parts[Char.partLayout[this.appearance][1][0]].idImg, (this.cx + (Char.partLayout[this.appearance][1][1])) + partB.parts[Char.partLayout[this.appearance][1][0]].dx, this.cy - (Char.partLayout[this.appearance][1][2]) + partB.parts[Char.partLayout[this.appearance][1][0]].dy, 0, 0);
            SpriteDrawer.draw(g, partC.parts[Char.partLayout[this.appearance][2][0]].idImg, (this.cx + (Char.partLayout[this.appearance][2][1])) + partC.parts[Char.partLayout[this.appearance][2][0]].dx, this.cy - (Char.partLayout[this.appearance][2][2]) + partC.parts[Char.partLayout[this.appearance][2][0]].dy, 0, 0);
        } else {
            // Example: a layout row {p, 5, 20} with part dx 3 and dy 2 puts the part at x = cx + 8
            // in direction 1 and x = cx - 8 otherwise, with y = cy - 18 in both. The mirrored side
            // passes 2 and 24 instead of 0 and 0.
            SpriteDrawer.draw(g, partA.parts[Char.partLayout[this.appearance][0][0]].idImg, (this.cx - (Char.partLayout[this.appearance][0][1])) - partA.parts[Char.partLayout[this.appearance][0][0]].dx, this.cy - (Char.partLayout[this.appearance][0][2]) + partA.parts[Char.partLayout[this.appearance][0][0]].dy, 2, 24);
            SpriteDrawer.draw(g, partB.parts[Char.partLayout[this.appearance][1][0]].idImg, (this.cx - (Char.partLayout[this.appearance][1][1])) - partB.parts[Char.partLayout[this.appearance][1][0]].dx, this.cy - (Char.partLayout[this.appearance][1][2]) + partB.parts[Char.partLayout[this.appearance][1][0]].dy, 2, 24);
            SpriteDrawer.draw(g, partC.parts[Char.partLayout[this.appearance][2][0]].idImg, (this.cx - (Char.partLayout[this.appearance][2][1])) - partC.parts[Char.partLayout[this.appearance][2][0]].dx, this.cy - (Char.partLayout[this.appearance][2][2]) + partC.parts[Char.partLayout[this.appearance][2][0]].dy, 2, 24);
        }
        // The effect draws after the body so it sits on top. effectFrame moves on only when
        // gameTick is even; with 4 frames, advancing past frame 3 gives 4, which wraps back to 0.
        if (this.effectFrame >= 0 && this.currentEffect != null && this.cTypePk == 0) {
            SpriteDrawer.draw(g, this.currentEffect.infos[this.effectFrame].idImg, this.cx + this.currentEffect.infos[this.effectFrame].dx, this.cy + this.currentEffect.infos[this.effectFrame].dy, 0, 3);
            if (GameCanvas.gameTick % 2 == 0) {
                this.effectFrame++;
                if (this.effectFrame >= this.currentEffect.infos.length) {
                    this.effectFrame = 0;
                }
            }
        }
        // The focused NPC's name sits 4 px higher, with sprite 988 under it. For example, with cy
        // 100, bodyHeight 40 and font height 12, the name is at y 41 when focused and y 45
        // otherwise.
        if ((Char.getMyChar()).npcFocus != null && (Char.getMyChar()).npcFocus.equals(this)) {
            mFont.nameFont.drawString(g, this.template.name, this.cx, this.cy - this.bodyHeight - mFont.metrics.height - 7, 2, mFont.nameColor);
            SpriteDrawer.draw(g, 988, this.cx, (this.cy - this.bodyHeight) - 2, 0, 33);
        } else {
            mFont.nameFont.drawString(g, this.template.name, this.cx, (this.cy - this.bodyHeight) - 3 - mFont.metrics.height, 2, mFont.nameColor);
        }
    }
}
