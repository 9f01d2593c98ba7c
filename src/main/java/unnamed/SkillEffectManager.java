/*
 * Keeps a list of skill effects drawn relative to an origin the caller gives. updateEffects
 * advances each effect along its index sequence and removes the finished ones. The two paint
 * methods draw the current group's normal or alternate parts, using the effect's frame rectangles
 * and its sprite image from EffCache. Effects that are unloaded, paused or past the end of their
 * groups are skipped. Each effect's errors are caught on their own, so the rest still draw.
 */
package unnamed;

public class SkillEffectManager {
	public MyVector effects = new MyVector();

	public final void paintBottomEffects(mGraphics g, int x, int y) {
		for(int i = 0; i < this.effects.size(); ++i) {
			SkillEffect entry;
			if((entry = (SkillEffect)this.effects.elementAt(i)) != null) {
				int originY = y;
				int originX = x;
				mGraphics graphics = g;
				SkillEffect effect = entry;

				try {
					if(effect.isLoaded() && !effect.paused && effect.currentIndex < effect.groups.size()) {
						MyVector parts = ((EffGroup)effect.groups.elementAt(effect.currentIndex)).normalParts;

						for(int j = 0; j < parts.size(); ++j) {
							EffPart part = (EffPart)parts.elementAt(j);
							SpriteDrawer frame = effect.frames[part.frameIndex];
							SpriteData sprite;
							if((sprite = EffCache.getSprite(effect.effId)) != null && sprite.image != null) {
								short offsetX = part.offsetX;
								int width = frame.srcWidth;
								int height = frame.srcHeight;
								short srcX = frame.srcX;
								short srcY = frame.srcY;
								// keep the source region inside the image
								if(srcX > sprite.image.getWidth()) {
									srcX = 0;
								}

								if(srcY > sprite.image.getHeight()) {
									srcY = 0;
								}

								if(srcX + width > sprite.image.getWidth()) {
									width = sprite.image.getWidth() - srcX;
								}

								if(srcY + height > sprite.image.getHeight()) {
									height = sprite.image.getHeight() - srcY;
								}

								// A part with flip 1 is drawn with transform 2 at the origin plus
								// the part's own offsets.
								graphics.drawRegionScaled(sprite.image, srcX, srcY, width, height, part.flip == 1?2:0, originX + offsetX, originY + part.offsetY, 0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Err DataSkillEff  paintBottomEff:" + effect.effId);
				}
			}
		}

	}

	/**
	 * Same as paintBottomEffects, but draws each current group's altParts.
	 */
	public final void paintTopEffects(mGraphics g, int x, int y) {
		for(int i = 0; i < this.effects.size(); ++i) {
			SkillEffect entry;
			if((entry = (SkillEffect)this.effects.elementAt(i)) != null) {
				int originY = y;
				int originX = x;
				mGraphics graphics = g;
				SkillEffect effect = entry;

				try {
					if(effect.isLoaded() && !effect.paused && effect.currentIndex < effect.groups.size()) {
						MyVector parts = ((EffGroup)effect.groups.elementAt(effect.currentIndex)).altParts;

						for(int j = 0; j < parts.size(); ++j) {
							EffPart part = (EffPart)parts.elementAt(j);
							SpriteDrawer frame = effect.frames[part.frameIndex];
							SpriteData sprite;
							if((sprite = EffCache.getSprite(effect.effId)) != null && sprite.image != null) {
								short offsetX = part.offsetX;
								int width = frame.srcWidth;
								int height = frame.srcHeight;
								short srcX = frame.srcX;
								short srcY = frame.srcY;
								// keep the source region inside the image
								if(srcX > sprite.image.getWidth()) {
									srcX = 0;
								}

								if(srcY > sprite.image.getHeight()) {
									srcY = 0;
								}

								if(srcX + width > sprite.image.getWidth()) {
									width = sprite.image.getWidth() - srcX;
								}

								if(srcY + height > sprite.image.getHeight()) {
									height = sprite.image.getHeight() - srcY;
								}

								graphics.drawRegionScaled(sprite.image, srcX, srcY, width, height, part.flip == 1?2:0, originX + offsetX, originY + part.offsetY, 0);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					System.err.println("Err DataSkillEff  paintBottomEff:" + effect.effId);
				}
			}
		}

	}

	/**
	 * playmode and time are the caller's values and are unrelated to each effect's playMode.
	 * playmode 0 with time 14, or 1 with time 0, clears every effect after the per-effect step.
	 */
	public final void updateEffects(byte playmode, int time) {
		for(int i = 0; i < this.effects.size(); ++i) {
			SkillEffect entry;
			if((entry = (SkillEffect)this.effects.elementAt(i)) != null) {
				SkillEffect effect = entry;
				if(entry.groups.size() > 0) {
					try {
						// A paused effect stays on its current group until pauseEnd has passed.
						if(effect.paused) {
							if(effect.pauseEnd - System.currentTimeMillis() < 0L) {
								effect.setPaused(false);
							}
						} else {
							// Modes 0 and 1 play the sequence once: with a sequence of 3 the
							// position goes 1, 2, then 3, which wraps to 0 and marks the effect
							// finished. Modes 2 and 3 loop and call setPaused at each wrap. Only
							// mode 2 finishes, when it reaches the last position after endTime has
							// passed.
							switch(effect.playMode) {
							case 0:
								++effect.seqPos;
								if(effect.seqPos >= effect.sequence.length) {
									effect.finished = true;
									effect.seqPos = 0;
								}

								effect.currentIndex = effect.sequence[effect.seqPos];
								break;
							case 1:
								++effect.seqPos;
								if(effect.seqPos >= effect.sequence.length) {
									effect.seqPos = 0;
									effect.finished = true;
								}

								effect.currentIndex = effect.sequence[effect.seqPos];
								break;
							case 2:
								++effect.seqPos;
								if(effect.seqPos == (byte)(effect.sequence.length - 1) && effect.endTime - System.currentTimeMillis() < 0L) {
									effect.finished = true;
								}

								if(effect.seqPos >= effect.sequence.length) {
									effect.seqPos = 0;
									effect.setPaused(true);
								}

								effect.currentIndex = effect.sequence[effect.seqPos];
								break;
							case 3:
								++effect.seqPos;
								if(effect.seqPos >= effect.sequence.length) {
									effect.seqPos = 0;
									effect.setPaused(true);
								}

								effect.currentIndex = effect.sequence[effect.seqPos];
							}
						}
					} catch (Exception e) {
						// Errors in one effect's step are ignored, so the others still advance.
						;
					}
				}

				// A finished effect is removed in the same call, and i is stepped back so the
				// element that shifts into this slot is not skipped.
				if(entry.finished) {
					this.effects.removeElement(entry);
					--i;
				}
			}
		}

		if(playmode == 0 && time == 14) {
			this.effects.removeAllElements();
		}

		if(playmode == 1 && time == 0) {
			this.effects.removeAllElements();
		}

	}
}
