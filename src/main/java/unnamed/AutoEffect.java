/*
 * Plays server-supplied sprite effects at a map position. spawn adds an instance to the shared
 * EffectManager.effects list. update fetches the animation layout, then the image, and steps
 * frames; paint draws the current frame's parts. Layouts and images are shared per effect id
 * through two static tables, which cacheAnimation and cacheData fill when the server answers the
 * requests update sends. The image is requested only after a frame sequence exists, so nothing
 * draws until both have arrived.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;

import main.GameMidlet;

public final class AutoEffect extends EffectManager {
	private short effectId;
	private EffectDataEntry data;
	private int posX;
	private int posY;
	private int frameIndex;
	private int facing;
	private byte loopCount = 0;
	private long expireTime = 0L;
	/**
	 * Indexed directly by effect id, so ids must lie in 0..19. update re-reads each slot from
	 * animationTable every tick, so a replaced or purged table entry takes effect on the next
	 * update.
	 */
	private static EffectAnimation[] animationCache = new EffectAnimation[20];
	private static SyncHashtable dataCache = new SyncHashtable();
	private static SyncHashtable animationTable = new SyncHashtable();
	private boolean loopForever;

	/**
	 * A positive seconds value overrides loopCount. The effect then loops until the deadline,
	 * which is checked only when the sequence wraps, so it can outlive the deadline by up to one
	 * cycle. Without a deadline, loopCount 0 or 1 plays once, because the count is decremented
	 * before it is tested.
	 */
	public static void spawn(short effectId, int posX, int posY, byte loopCount, short seconds, int facing) {
		AutoEffect effect = new AutoEffect();
		(effect).effectId = effectId;
		effect.posX = posX;
		effect.posY = posY;
		effect.loopCount = loopCount;
		// a negative loop count repeats forever
		if(effect.loopCount < 0) {
			effect.loopForever = true;
		} else {
			effect.loopForever = false;
		}

		if(seconds > 0) {
			effect.expireTime = System.currentTimeMillis() + (long)(seconds * 1000);
		} else {
			effect.expireTime = -1L;
		}

		effect.facing = facing;
		EffectManager.effects.addElement(effect);
	}

	private EffectAnimation currentAnimation() {
		return animationCache[(int)this.effectId];
	}

	public final void paint(mGraphics g) {
		if(this.data != null && this.data.image != null && this.currentAnimation().frameSequence != null) {
			EffectPartDef partDef = this.currentAnimation().partDefs[this.currentAnimation().frameSequence[this.frameIndex]];

			for(int i = 0; i < partDef.offsetX.length; ++i) {
				EffectAnimation animation = this.currentAnimation();
				byte boundIndex = partDef.boundIndex[i];
				Bounds bounds;
				int srcX = (bounds = animation.bounds[boundIndex]).rectX;
				int srcY = bounds.rectY;
				int srcW = bounds.rectW;
				int srcH = bounds.rectH;
				// With positive facing, parts sit at posX plus their offsets. Otherwise the X
				// offsets are subtracted and the region is drawn with transform 2 and anchor 24,
				// so the layout is mirrored around posX.
				if(this.facing > 0) {
					g.drawRegionScaled(this.data.image, srcX, srcY, srcW, srcH, 0, this.posX + partDef.offsetX[i], this.posY + partDef.offsetY[i] - 1, 20);
				} else {
					g.drawRegionScaled(this.data.image, srcX, srcY, srcW, srcH, 2, this.posX - partDef.offsetX[i], this.posY + partDef.offsetY[i] - 1, 24);
				}
			}
		}
	}

	public final void update() {
		try {
			// A placeholder without frameSequence is stored the first time an id is seen. The type
			// 1 request is therefore sent once and repeated only after three seconds without an
			// answer.
			this.animationCache[this.effectId] = (EffectAnimation)animationTable.get(String.valueOf(this.effectId));
			if(this.animationCache[this.effectId] == null) {
				this.animationCache[this.effectId] = new EffectAnimation();
				animationTable.put(String.valueOf(this.effectId), this.animationCache[this.effectId]);
				(this.currentAnimation()).requestTime = System.currentTimeMillis();
				Service.gI().sendByteShort((byte)1, this.effectId);
			} else if(this.currentAnimation().frameSequence == null && System.currentTimeMillis() - (this.currentAnimation()).requestTime > 3000L) {
				// animation data still missing, ask again
				(this.currentAnimation()).requestTime = System.currentTimeMillis();
				Service.gI().sendByteShort((byte)1, this.effectId);
			}

			if(this.currentAnimation().frameSequence != null) {
				this.data = (EffectDataEntry)dataCache.get(String.valueOf(this.effectId));
				if(this.data == null) {
					this.data = new EffectDataEntry();
					dataCache.put(String.valueOf(this.effectId), this.data);
					// The image is first looked up in record storage under "effauto <id>". Only if
					// that fails is it requested with type 0, and the request is retried every six
					// seconds.
					this.data.image = Controller.decodeImage(RMS.loadData("effauto " + this.effectId));
					if(this.data.image == null) {
						(this.data).requestTime = System.currentTimeMillis();
						Service.gI().sendByteShort((byte)0, this.effectId);
					}
				} else if(this.data.image == null && System.currentTimeMillis() - (this.data).requestTime > 6000L) {
					(this.data).requestTime = System.currentTimeMillis();
					Service.gI().sendByteShort((byte)0, this.effectId);
				}
			}

			if(this.data != null && this.data.image != null && this.currentAnimation().frameSequence != null) {
				// Example with no deadline, loopCount 2 and a sequence of 4: the index reaches 4,
				// loopCount drops to 1 and play restarts at 0. At the next wrap the count drops to
				// 0 and the effect is removed, so it plays twice.
				++this.frameIndex;
				if(this.frameIndex >= this.currentAnimation().frameSequence.length) {
					if(this.expireTime != -1L) {
						if(this.expireTime - System.currentTimeMillis() <= 0L) {
							EffectManager.effects.removeElement(this);
						} else {
							this.frameIndex = 0;
						}
					} else if(!this.loopForever) {
						this.loopCount--;
						if(this.loopCount <= 0) {
							EffectManager.effects.removeElement(this);
						} else {
							this.frameIndex = 0;
						}
					} else {
						this.frameIndex = 0;
					}
				}

				(this.data).lastAccess = System.currentTimeMillis();
				(this.currentAnimation()).lastAccess = (this.data).lastAccess;
			}

		} catch (Exception e) {
			System.out.println("Err update effauto:" + e.toString());
		}
	}

	/**
	 * Only an entry that still lacks a frame sequence is replaced, so a duplicate answer leaves a
	 * loaded animation alone. The table must already hold an entry for the id, which update
	 * creates before it requests.
	 */
	public static void cacheAnimation(short effectId, byte[] data) {
		if(((EffectAnimation)animationTable.get(String.valueOf(effectId))).frameSequence == null) {
			new EffectAnimation();
			EffectAnimation animation = parseAnimation(data);
			animationTable.put(String.valueOf(effectId), animation);
		}

	}

	/**
	 * The layout is read in this order. First a byte count of bounds, each an ignored byte
	 * followed by unsigned X, Y, width and height bytes. Then a short count of parts, each a byte
	 * count of (short X, short Y, byte bound index) triples. Last, a short count of short frame
	 * indexes. Any read error returns null.
	 */
	static EffectAnimation parseAnimation(byte[] data) {
		try {
			EffectAnimation animation = new EffectAnimation();
			ByteArrayInputStream stream = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(stream);
			animation.bounds = new Bounds[dis.readByte()];

			int j;
			for(j = 0; j < animation.bounds.length; ++j) {
				animation.bounds[j] = new Bounds();
				dis.readByte();
				animation.bounds[j].rectX = dis.readUnsignedByte();
				animation.bounds[j].rectY = dis.readUnsignedByte();
				animation.bounds[j].rectW = dis.readUnsignedByte();
				animation.bounds[j].rectH = dis.readUnsignedByte();
			}

			animation.partDefs = new EffectPartDef[dis.readShort()];

			for(j = 0; j < animation.partDefs.length; ++j) {
				animation.partDefs[j] = new EffectPartDef();
				int count = dis.readByte();
				animation.partDefs[j].offsetX = new short[count];
				animation.partDefs[j].offsetY = new short[count];
				animation.partDefs[j].boundIndex = new byte[count];

				for(int i = 0; i < count; ++i) {
					animation.partDefs[j].offsetX[i] = dis.readShort();
					animation.partDefs[j].offsetY[i] = dis.readShort();
					animation.partDefs[j].boundIndex[i] = dis.readByte();
				}
			}

			animation.frameSequence = new short[dis.readShort()];

			for(j = 0; j < animation.frameSequence.length; ++j) {
				animation.frameSequence[j] = dis.readShort();
			}

			return animation;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * The entry is created here if update has not made one, so an image that arrives first is
	 * still kept. The key is the id's decimal text, which matches the short ids used by update.
	 * The raw bytes are saved unless launchState is 1.
	 */
	public static void cacheData(byte effectId, byte[] data) {
		EffectDataEntry entry;
		if((entry = (EffectDataEntry)dataCache.get(String.valueOf(effectId))) == null) {
			entry = new EffectDataEntry();
			dataCache.put(String.valueOf(effectId), entry);
		}

		entry.image = Controller.decodeImage(data);
		if(GameMidlet.launchState != 1) {
			RMS.saveData("effauto " + effectId, data);
		}
	}

	// drops images not used for a minute
	public static void purgeStaleData() {
		try {
			Enumeration keys = dataCache.keys();

			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				EffectDataEntry entry = (EffectDataEntry)dataCache.get(key);
				if(System.currentTimeMillis() - entry.lastAccess > 60000L) {
					dataCache.remove(key);
				}
			}
		} catch (Exception e) {
			;
		}
	}

	// drops animations not used for ten minutes
	public static void purgeStaleAnimations() {
		try {
			Enumeration keys = animationTable.keys();

			while(keys.hasMoreElements()) {
				String key = (String)keys.nextElement();
				EffectAnimation animation = (EffectAnimation)animationTable.get(key);
				if(System.currentTimeMillis() - animation.lastAccess > 600000L) {
					animationTable.remove(key);
				}
			}
		} catch (Exception e) {
			;
		}
	}
}
