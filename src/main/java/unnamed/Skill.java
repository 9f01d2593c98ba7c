package unnamed;

import main.GameCanvas;

public final class Skill {
	
	public SkillTemplate template;
	public short level;
	public int baseValue1;
	public int baseValue2;
	public int cooldown;
	public long lastUseTime;
	public int ngang;
	public int cao;
	public int lan;
	public int baseValue3;
	public SkillOption[] options;
	public boolean flashing = false;
	public int count;
	public int actionType;
	
	public final void draw(int xPos, int yPos, mGraphics g) {
		SpriteDrawer.draw(g, this.template.iconId, xPos, yPos, 0, DrawAnchor.anchorMode);
		
		long currTime = System.currentTimeMillis();
		long timeElapsed = currTime - lastUseTime;
		
		if (timeElapsed < cooldown) {
			g.setColor(0x333333);
			if (flashing) {
				if (GameCanvas.gameTick % 6 > 2) {
					g.setColor(0x444444);
				}
			}
			int barHeight = (int) ((timeElapsed * 18) / cooldown);
			g.fillRect(xPos - 9, yPos - 9 + barHeight, 18, 18 - barHeight);
		} else {
			flashing = false;
		}
	}

	public final boolean isCoolingDown() {
		long currTime = System.currentTimeMillis();
		long timeElapsed = currTime - lastUseTime;
		return timeElapsed < cooldown;
	}
	
	public final int FakeNgang() {
		if (Code.isngang) {
			return Code.fakengang;
		} else {
			return ngang;
		}
	}
	
	public final int FakeCao() {
		if (Code.iscao) {
			return Code.fakecao;
		} else {
			return cao;
		}
	}
	
	public final int FakeLan() {
		if (Code.islan) {
			return Code.fakelan;
		} else {
			return lan;
		}
	}

}
