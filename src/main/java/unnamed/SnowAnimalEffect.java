/*
 * Fills the view with drifting particles. Mode 1 uses ten animated cobay sprites; mode 3 uses
 * snowflakes in three depth layers. Each particle is a Stats record whose left and top hold
 * positions in tenths of a pixel. update moves the particles and calls resetFlake when they leave
 * the view, and paint draws them relative to the camera.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

public final class SnowAnimalEffect extends EffectManager {
	private static Image tuyetImage = GameCanvas.loadImage("/u/tuyet.png");
	private static Image cobayImage = GameCanvas.loadImage("/u/cobay.png");
	private static SpriteAnimation cobayAnimation;
	private static SpriteAnimation snowAnimation;
	private byte mode = 0;
	private int count = 0;
	private MyVector flakes;

	public SnowAnimalEffect(byte mode, int count) {
		this.flakes = new MyVector();
		this.mode = mode;
		this.count = count;
		switch(mode) {
			case 1:
				// Mode 1 always uses ten particles, whatever count was passed.
				this.count = count = 10;
				if(cobayAnimation == null) {
					cobayAnimation = new SpriteAnimation(cobayImage, 16, 10);
				}
				break;
			case 3:
				if(snowAnimation == null) {
					snowAnimation = new SpriteAnimation(tuyetImage, 5, 5);
				}
		}

		for(int i = 0; i < count; ++i) {
			Stats flake = new Stats((GameScr.cmx - 20 + Res.randomInt((GameCanvas.screenWidth + 40) / 5) * 5) * 10, (GameScr.cmy - 20 + Res.randomInt(GameCanvas.screenHeight / 5) * 5) * 10);
			if(mode == 3) {
				flake.bottom = Res.randomInt(3);
			} else {
				flake.bottom = Res.randomInt(4);
			}

			flake.maxCount = 16 + (Res.randomInt(3) << 2);
			flake.right = Res.randomRange(-1, 1);
			flake.count = Res.randomInt(flake.maxCount);
			this.flakes.addElement(flake);
		}

	}

	public final void paint(mGraphics g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, -200, GameCanvas.screenWidth, 200 + GameCanvas.screenHeight);
		switch(this.mode)
		{
		case 1:
			for(int i = 0; i < this.count; ++i) {
				Stats flake;
				// Animation frame = count / (maxCount / 4); with maxCount 20 and count 13 that is
				// 13 / 5 = 2.
				cobayAnimation.draw((flake = (Stats)this.flakes.elementAt(i)).count / (flake.maxCount / 4), flake.left / 10 - GameScr.cmx, flake.top / 10 - GameScr.cmy, 0, 3, g);
			}
			break;
		case 3:
			for(int i = 0; i < this.count; ++i) {
				Stats flake;
				// Layer 0 flakes are moved but never drawn.
				if((flake = (Stats)this.flakes.elementAt(i)).bottom > 0) {
					if(ScrollBar.instance == null) {
						ScrollBar.instance = new ScrollBar();
					}

					// parallax shift depending on the flake's layer
					int offsetX = ScrollBar.instance.width * (2 - flake.bottom) * 20 / 120 - GameScr.cmx;
					snowAnimation.draw(flake.bottom, offsetX + flake.left / 10, flake.top / 10 - GameScr.cmy, 2, 0, g);
				}
			}
		}
	}

	public final void update() {
		switch(this.mode)
		{
		case 1:
			SnowAnimalEffect self = this;
			for(int i = 0; i < self.count; ++i) {
				Stats flake = (Stats)self.flakes.elementAt(i);
				Stats current = flake;
				// Each tick the particle falls 1 px and drifts by right px. It resets once it
				// passes a line (3 - bottom) × 40 px above the screen bottom, or strays more than
				// half a screen beyond either side.
				flake.top += 10;
				current.left += current.right * 10;
				if(++current.count >= current.maxCount) {
					current.count = 0;
				}

				if(current.top / 10 > GameScr.cmy + GameCanvas.screenHeight - (3 - current.bottom) * 40 || current.left / 10 < GameScr.cmx - GameCanvas.halfWidth || current.left / 10 > GameScr.cmx + GameCanvas.screenWidth + GameCanvas.halfWidth) {
					self.resetFlake(current);
				}
			}
			break;
		case 3:
			SnowAnimalEffect owner = this;
			for(int i = 0; i < owner.count; ++i) {
				Stats entry = (Stats)owner.flakes.elementAt(i);
				Stats particle = entry;
				// Deeper layers move faster: bottom 2 adds 15 to top and 6 to left per tick, which
				// is 1.5 px down and 0.6 px right.
				entry.top += (particle.bottom + 1) * 5;
				particle.left += particle.bottom + 1 << 1;
				if(particle.top / 10 > GameScr.cmy + GameCanvas.screenHeight - (3 - particle.bottom) * 30) {
					owner.resetFlake(particle);
				}

				// wrap flakes that drift off either side of the screen
				int parallax = GameScr.cmx * (2 - particle.bottom) * 20 / 120;
				if(particle.left / 10 + parallax < GameScr.cmx - 10) {
					particle.left += (GameCanvas.screenWidth + 20) * 10;
				}

				if(particle.left / 10 + parallax > GameScr.cmx + GameCanvas.screenWidth + 10) {
					particle.left -= (GameCanvas.screenWidth + 20) * 10;
				}
			}
		}
	}

	/**
	 * Only position and layer are re-rolled; drift, maxCount and count keep their values. The new
	 * top starts half a screen above the camera.
	 */
	private void resetFlake(Stats flake) {
		flake.left = (GameScr.cmx - 20 + Res.randomInt((GameCanvas.screenWidth + 40) / 5) * 5) * 10;
		flake.top = (GameScr.cmy - GameCanvas.halfHeight + Res.randomInt(GameCanvas.screenHeight / 5) * 5) * 10;
		if(this.mode == 3) {
			flake.bottom = Res.randomInt(3);
		} else {
			flake.bottom = Res.randomInt(4);
		}

	}
}
