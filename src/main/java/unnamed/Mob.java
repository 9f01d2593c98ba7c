/*
 * Runs one monster on the client map, with its position, hit points, status flags and animation
 * frame. updateState advances it once per game tick and drawMob paints it. updateState is a state
 * machine on status: 1 flings a dead mob (or, for two templates, holds it for a timed shrink), 2
 * pauses, 3 attacks or casts, 4 rests after landing, 5 patrols through updatePatrol, 6 drops to
 * spawn height, 7 plays the hurt push through updateHurt, 8 holds frame 0, 9 plays a per-template
 * frame table, and 0 hides the mob. startDying, kill, engage, engageTarget, setLinkedMob,
 * setMoveTarget and setSkill only set fields, which the next updateState tick reads. The template
 * table, followed char, extra sprite list and patrol pause delay are static and shared by every
 * mob, and the static finders scan GameScr.vMob.
 */
package unnamed;

import javax.microedition.lcdui.Image;

import main.GameCanvas;

/**
 * Extends SkillEffectManager, whose paintBottomEffects and paintTopEffects drawMob calls around
 * the sprite and whose updateEffects ends every updateState tick.
 */
public final class Mob extends SkillEffectManager {
  public int hp;
  public int maxHp;
  public int x;
  public int y;
  /**
   * Index into the template's frames for ordinary mobs, or into partDefs for bosses; every status
   * handler rewrites it.
   */
  private int frame;
  /**
   * Horizontal sign: 1 steps toward larger x and draws unmirrored, -1 steps the other way and
   * draws mirrored.
   */
  public int facing = 1;
  /**
   * Sign of the vertical step in flying patrol: 1 increases y, -1 decreases it.
   */
  private int verticalDir = 1;
  /**
   * State read by updateState: 0 hidden and skipped, 1 flung after death, 2 paused, 3 attacking, 4
   * resting on a tile, 5 patrolling, 6 dropping to yFirst, 7 hurt, 8 still on frame 0, 9 playing
   * the dyingFrames row.
   */
  public int status;
  /**
   * Counter whose meaning depends on status: the vertical speed in statuses 1 and 6, a tick count
   * in statuses 2 and 4, and in status 3 the phase, where 0 approaches the target and 1 walks
   * home.
   */
  private int stateTimer;
  /**
   * Horizontal fling speed in status 1; in status 3 it instead counts approach ticks and forces
   * the attack to resolve once it passes 12.
   */
  private int speedX;
  /**
   * Ticks left before a flung mob may bounce off a tile again; each bounce sets it to 16.
   */
  private int bounceCooldown;
  /**
   * xFirst and yFirst hold the spawn point; patrol and attack moves are limited to moveRange
   * either side of xFirst, and every attack ends with a walk back here.
   */
  public int xFirst;
  public int yFirst;
  /**
   * Shared template table indexed by templateId; it must be filled before any Mob is built,
   * because the constructor reads template[templateId].
   */
  public static MobTemplate[] template;
  /**
   * Sprite size used to place the HP bar, labels and icons: read once from frame 0 on the first
   * draw of an ordinary mob, fixed at 40 by 40 for bosses.
   */
  public int frameWidth;
  public int frameHeight;
  /**
   * Ticks left in the hurt push of status 7; startDying sets it to 4 and updateHurt counts it
   * down.
   */
  private int hurtTimer;
  public short mobId;
  public boolean frozen;
  public boolean enraged;
  public boolean sparkling;
  public boolean burning;
  public boolean poisoned;
  /**
   * Only tested for null in updateState, where a null list stops updates for templates with a
   * non-zero moveRange.
   */
  private MyVector targets = new MyVector();
  public int templateId;
  private Char targetChar;
  private TargetPoint targetPoint;
  public int damageMin;
  public int damageMax;
  public int skillTier;
  /**
   * Which target the plain attack reads: 0 for targetChar, 1 for targetPoint. The skill paths
   * overwrite it with skillKind and use it as the attackSeqs row.
   */
  private int targetKind;
  public short levelBoss;
  public short spawnIndex;
  public boolean isBoss;
  private long lastHitTime = 0;
  /**
   * Boss position in frameSeq while patrolling or in an attackSeqs row while attacking; engage
   * seeds it per template.
   */
  private int attackIndex = 0;
  /**
   * When set, the skill of this char decides how a flung mob's horizontal speed changes; otherwise
   * the player's own char is used.
   */
  public static Char followedChar;
  /**
   * Map objects created by mobs; the constructor for template 202 adds its MapPos here.
   */
  public static MyVector extraSprites = new MyVector();
  private static MapPos shrine;
  /**
   * Minimum wait in milliseconds after a random patrol pause; being static, each new Mob redraws
   * it for all mobs.
   */
  private static long randomDelay;
  private boolean removeOnDeath;
  /**
   * True while an attack still owes damage to targetChar. Each resolving branch of status 3 clears
   * it, so the check at the top of updateState does not hit the target a second time.
   */
  public boolean pendingAttack = true;
  /**
   * Time of the last random patrol pause; status 2 waits until randomDelay has passed since then.
   * Its starting value of 0 means a mob that never paused is not held by the delay.
   */
  private long lastChargeTime;
  /**
   * Char whose hit started the hurt state; its direction sets the push and fling direction, and
   * updateHurt clears it when the hurt state ends.
   */
  public Char attacker;
  /**
   * Set by kill; while an attacker is recorded, the fling waits for updateHurt or updatePatrol.
   */
  public boolean killed = false;
  /**
   * Alternative targets: when either is set, status 3 is run by clearMyChar, which aims at
   * moveTarget when both are present.
   */
  private Mob linkedMob;
  private Char moveTarget;
  /**
   * Skill used in status 3: a negative skillId keeps the plain attack, skillKind picks the boss
   * attackSeqs row, and skillMode picks CharEffect (0) or AutoEffect (1).
   */
  private short skillId;
  private byte skillKind;
  private byte skillMode;
  /**
   * Index into Char.paintBytes giving a vertical draw offset, or -1 for none; templates 205 to 208
   * advance it on each draw.
   */
  private byte effectFrame = -1;
  // Frame tables below are indexed by templateId - 168
  private static byte[][] attackFrames = new byte[][] {
    {3, 4, 5, 6}, 
    new byte[1], 
    {2, 2, 2, 2, 3, 3, 3, 3}, 
    {0, 1}, 
    {0, 1}, 
    {3, 4, 5}, 
    new byte[1], 
    {3, 3, 4, 4, 5, 5}, 
    new byte[1], 
    {3, 4, 5}, 
    {0, 1, 2, 3, 4}, 
    {3, 4, 5}, 
    {4, 5, 6}, 
    new byte[1], 
    {0, 1}, 
    {0, 1}, 
    {3, 3, 4, 4, 5, 5}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    {5, 6, 7, 8}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    {3, 4, 5, 6}, 
    {0, 1, 2}, 
    {0, 1, 2, 3}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    {0, 1, 2}, 
    new byte[1], 
    new byte[1], 
    new byte[1], 
    new byte[1], 
    {0, 1, 2}, 
    new byte[1], 
    new byte[1], 
    {0, 0, 1, 1, 2, 2}, 
    {0, 0, 1, 1, 2, 2, 3, 3, 4, 4}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 1}, 
    {0, 1}
  };
  /**
   * Indexed like attackFrames; read only when a flung mob leaves the map and is reset, to pick its
   * frame for the current tick.
   */
  private static byte[][] idleFrames = new byte[][] {
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    new byte[1]
  };
  /**
   * Indexed like attackFrames and read by status 9, which takes the tick modulo the row length, so
   * any template sent to status 9 needs a non-empty row here.
   */
  private static byte[][] dyingFrames = new byte[][] {
    {5, 4, 3, 2, 1}, 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    {5, 4, 3, 2, 1}, 
    {5, 4, 3, 2, 1}, 
    {5, 4, 3, 2, 1}, 
    new byte[0], 
    {5, 4, 3, 2, 1}, 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    new byte[0], 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    {0, 0, 1, 1, 2, 2, 3, 3}, 
    new byte[1]
  };
  /**
   * Copies the server's values and records the spawn point as home. Templates 168, 179, 175, 177
   * and 202 start in status 8 whatever status is passed in.
   */
  public Mob(short mobId, boolean frozen, boolean enraged, boolean sparkling, boolean burning, boolean poisoned, int templateId, int skillTier, int hp, int spawnIndex, int maxHp, short x, short y, byte status, byte levelBoss, boolean isBoss, boolean removeOnDeath) {
    this.frozen = frozen;
    this.enraged = enraged;
    this.sparkling = sparkling;
    this.burning = burning;
    this.poisoned = poisoned;
    this.skillTier = skillTier;
    this.mobId = mobId;
    this.templateId = templateId;
    this.hp = hp;
    this.spawnIndex = (short) spawnIndex;
    this.x = x;
    this.xFirst = x;
    this.y = y;
    this.yFirst = y;
    if(templateId == 168 || templateId == 179 || templateId == 175 || templateId == 177 || templateId == 202) {
      this.status = 8;
    }
    else {
      this.status = status;
    }
    this.maxHp = maxHp;
    this.levelBoss = levelBoss;
    this.isBoss = isBoss;
    // Template 202 places a MapPos 100 pixels above its spawn in the shared extraSprites list and
    // becomes MapPos.targetMob; both static references are replaced by each new mob of this
    // template.
    if(templateId == 202) {
      shrine = new MapPos(this.xFirst, this.yFirst - 100);
      extraSprites.addElement(shrine);
      MapPos.targetMob = this;
    }
    // Template images not loaded yet: ask the server for them
    if(template[templateId].frames == null) {
      // The empty array marks the request as sent, so later mobs of this template do not ask
      // again. Until the images arrive, frame 0 is out of range, so isOnScreen and updateState
      // skip an ordinary mob.
      template[templateId].frames = new Image[0];
      Message message = null;
      try {
        message = Service.beginPacket((byte) -108);
        message.param.writeByte(templateId);
        Service.gI().connection.sendMessage(message);
      }
      catch (Exception exception) {
        // A failed send is only printed; the empty array stays in place, so later constructors do
        // not retry the request.
        exception.printStackTrace();
      }
      finally {
        message.recycle();
      }
    }
    // Replaces the pause delay shared by every mob, not only this one.
    randomDelay = Res.randomRange(2000, 3500);
    this.removeOnDeath = removeOnDeath;
  }
  /**
   * Starts the hurt push of status 7 for a mob with hp left; a mob at 0 hp or below is left in its
   * current state. With hurtTimer 4, updateHurt pushes on three ticks (4 to 3, 3 to 2, 2 to 1) and
   * ends the state on the fourth.
   */
  public final void startDying() {
    if(this.hp > 0) {
      this.hurtTimer = 4;
      this.status = 7;
    }
  }
  /**
   * Starts a plain attack on a char: status 3, approach phase, and speedX reset as the approach
   * tick counter. Setting pendingAttack lets updateState still damage the char if the mob leaves
   * status 3 before the attack resolves.
   */
  public final void engage(Char targetChar) {
    this.pendingAttack = true;
    this.targetChar = targetChar;
    this.stateTimer = 0;
    this.speedX = 0;
    this.status = 3;
    if(templateId == 209 || templateId == 210) {
      this.attackIndex = 0;
    }
    else if(templateId == 168 || templateId == 176 || templateId == 177 || templateId == 179) {
      this.attackIndex = 6;
    }
    else if(templateId == 169 || templateId == 171 || templateId == 172 || templateId == 182) {
      this.attackIndex = 2;
    }
    else if(templateId == 175) {
      this.attackIndex = 7;
    }
    else if(templateId == 181 || templateId == 185 || templateId == 188 || templateId == 194 || templateId == 192) {
      this.attackIndex = 3;
    }
    else if(templateId == 183 || templateId == 170 || templateId == 193) {
      this.attackIndex = 4;
    }
    else if(templateId == 187 || templateId == 168 || templateId == 175 || templateId == 176 || templateId == 179 || templateId == 174) {
      this.attackIndex = this.pickSkillFrame(GameCanvas.gameTick);
    }
    else {
      this.attackIndex = 0;
    }
    // 0 makes the plain attack read targetChar rather than targetPoint.
    this.targetKind = 0;
  }
  /**
   * Attacks a map point instead of a char and leaves pendingAttack and attackIndex unchanged. The
   * plain attack then marks targetPoint.reached within 24 by 15 pixels, or sends a HomingBullet
   * toward it.
   */
  public final void engageTarget(TargetPoint targetPoint) {
    this.targetPoint = targetPoint;
    this.stateTimer = 0;
    this.speedX = 0;
    this.status = 3;
    this.targetKind = 1;
  }
  /**
   * Runs status 7 each tick. It shows a hurt frame and pushes the mob in the attacker's direction
   * while hurtTimer lasts. When the timer runs out, a dead mob goes to status 1 and a living one
   * goes back to patrol or pause.
   */
  private void updateHurt() {
    if(Code.paused) {
      return;
    }
    // Default hurt frame is 2 for ordinary mobs and a per-id frame for bosses. The chain below
    // overrides it by the template's own id field rather than templateId.
    this.frame = this.isBoss ? this.getImgInfo().id == 204 ? 9 : this.getImgInfo().id == 203 ? 9 : this.getImgInfo().id == 139 ? 4 : this.getImgInfo().id == 160 ? 12 : 10 : 2;
    if(this.getImgInfo().id == 209 || this.getImgInfo().id == 210) {
      this.frame = 3;
    }
    else if(this.getImgInfo().id == 141) {
      this.frame = 13;
    }
    else if(this.getImgInfo().id == 169 || this.getImgInfo().id == 170 || this.getImgInfo().id == 171 || this.getImgInfo().id == 172 || this.getImgInfo().id == 182) {
      this.frame = 3;
    }
    else if(this.getImgInfo().id == 168 || this.getImgInfo().id == 176 || this.getImgInfo().id == 177 || this.getImgInfo().id == 179 || this.getImgInfo().id == 180) {
      this.frame = 7;
    }
    else if(this.getImgInfo().id == 173 || this.getImgInfo().id == 184) {
      this.frame = 6;
    }
    else if(this.getImgInfo().id == 181 || this.getImgInfo().id == 178 || this.getImgInfo().id == 185 || this.getImgInfo().id == 202) {
      this.frame = 4;
    }
    else if(this.getImgInfo().id == 174) {
      this.frame = 10;
    }
    else if(this.getImgInfo().id == 183) {
      this.frame = 5;
    }
    else if(this.getImgInfo().id == 175) {
      this.frame = 8;
    }
    // Decrementing before the test is what gives a timer of 4 three push ticks.
    this.hurtTimer--;
    if(this.hurtTimer > 0) {
      if(template[this.templateId].moveType != 0) {
        int i;
        // i is minus twice the attacker's direction, so x moves 2 pixels per tick in that
        // direction: direction 1 gives i = -2 and x grows by 2. Pushing stops once x leaves the
        // moveRange band, and templates with moveType 0 are not pushed.
        i = -this.attacker.direction << 1;
        if(this.x > this.xFirst - template[this.templateId].moveRange && this.x < this.xFirst + template[this.templateId].moveRange) {
          this.x -= i;
          return;
        }
      }
    }
    else {
      // Parsed as (attacker set and killed) or hp == 0. The dead mob is flung 8 pixels per tick in
      // the attacker's direction, starting with an upward speed of -5 for status 1.
      if(this.attacker != null && this.killed || this.hp == 0) {
        this.status = 1;
        this.speedX = this.attacker.direction << 3;
        this.stateTimer = -5;
        this.bounceCooldown = 0;
      }
      else {
        // A survivor turns to face the attacker and patrols again, or pauses in status 2 when
        // within 24 pixels of the attacker's x.
        this.status = 5;
        if(this.attacker != null) {
          this.facing = -this.attacker.direction;
          if(Res.abs(this.x - this.attacker.cx) < 24) {
            this.status = 2;
          }
        }
        this.bounceCooldown = 0;
        this.speedX = 0;
        this.stateTimer = 0;
        this.hurtTimer = 0;
      }
      // With attacker cleared, a later kill call flings the mob at once instead of deferring the
      // fling.
      this.attacker = null;
    }
  }
  /**
   * Moves the mob during status 5 by its template's moveType and picks its walking frame. It turns
   * at the ends of the moveRange band and can switch to pause, rest or status 9. Any exception
   * inside ends this tick's patrol silently.
   */
  private void updatePatrol() {
    try {
      if(Code.paused) {
        return;
      }
      // A mob killed while its attacker was recorded is flung here. Unlike updateHurt, attacker is
      // kept, and the patrol code below still runs this tick.
      if(this.killed) {
        this.status = 1;
        this.speedX = this.attacker.direction << 3;
        this.stateTimer = -5;
        this.bounceCooldown = 0;
      }
      // Burning mobs stand still on their current frame; enraged or poisoned mobs stand still on
      // frame 0.
      if(this.burning) {
        return;
      }
      if(this.enraged || this.poisoned) {
        this.frame = 0;
        return;
      }
      switch (template[this.templateId].moveType) {
        case 0: {
          // moveType 0 never moves; template 176 leaves patrol for status 9.
          if(this.templateId == 176) {
            this.status = 9;
          }
          this.frame = 0;
          break;
        }
        case 1: 
        case 2: 
        case 3: {
          // moveSpeed 1 moves only on even ticks. Above 2, mobId % 2 is added, so odd ids walk a
          // pixel faster. moveSpeed 2 drops to 1 on odd ticks, stepping 2, 1, 2, 1 for an average
          // of 1.5 pixels per tick.
          byte speed = template[this.templateId].moveSpeed;
          if(template[this.templateId].moveSpeed == 1) {
            if(GameCanvas.gameTick % 2 == 1) {
              return;
            }
          }
          else if(speed > 2) {
            speed = (byte) (speed + this.mobId % 2);
          }
          else if(GameCanvas.gameTick % 2 == 1) {
            speed = (byte) (speed - 1);
          }
          this.x += speed * this.facing;
          // Random pause: with moveRange 90 the draw is compared with 30. On a match the mob
          // pauses in status 2 and the time is kept for the randomDelay wait.
          if(Res.randomRange(0, template[this.templateId].moveRange) == template[this.templateId].moveRange / 3) {
            this.status = 2;
            this.lastChargeTime = System.currentTimeMillis();
          }
          // x has already passed the band edge here; flipping facing brings it back on the next
          // step. Templates 168 and 177 also leave patrol for status 9.
          if(this.x > this.xFirst + template[this.templateId].moveRange) {
            this.facing = -1;
            if(this.templateId == 168 || this.templateId == 177) {
              this.status = 9;
              this.stateTimer = 0;
            }
          }
          else if(this.x < this.xFirst - template[this.templateId].moveRange) {
            this.facing = 1;
            if(this.templateId == 168 || this.templateId == 177) {
              this.status = 9;
              this.stateTimer = 0;
            }
          }
          // Ordinary templates below 168 alternate frames 0 and 1 every two ticks, and those from
          // 168 up read attackFrames. Bosses show frameSeq[attackIndex], which status 5 advances
          // every fourth tick.
          if(!this.isBoss) {
            if(this.templateId < 168) {
              this.frame = GameCanvas.gameTick % 4 > 1 ? 0 : 1;
              break;
            }
            this.frame = this.pickAttackFrame(GameCanvas.gameTick);
            break;
          }
          this.frame = template[this.templateId].frameSeq[this.attackIndex];
          break;
        }
        case 4: {
          // Flying patrol: the horizontal step is moveSpeed plus mobId % 2 on every tick.
          byte step = (byte) (template[this.templateId].moveSpeed + this.mobId % 2);
          this.x += step * this.facing;
          // Vertical steps run on 7 of every 10 ticks (tick % 10 from 3 to 9). Templates 205 to
          // 208 keep effectFrame for their drawn bob, and all others have their draw offset
          // cleared.
          if(GameCanvas.gameTick % 10 > 2 && this.templateId != 205 && this.templateId != 206 && this.templateId != 207 && this.templateId != 208) {
            this.effectFrame = -1;
            this.y += step * this.verticalDir;
          }
          if(this.x > this.xFirst + template[this.templateId].moveRange) {
            this.facing = -1;
            if(this.templateId == 179 || this.templateId == 175) {
              this.status = 9;
            }
            this.stateTimer = 0;
          }
          else if(this.x < this.xFirst - template[this.templateId].moveRange) {
            this.facing = 1;
            if(this.templateId == 179 || this.templateId == 175) {
              this.status = 9;
            }
            this.stateTimer = 0;
          }
          // The mob turns upward below yFirst + 24 and downward above a ceiling that shifts with
          // the tick, from yFirst - 20 to yFirst - 29, so the bob height varies.
          if(this.y > this.yFirst + 24) {
            this.verticalDir = -1;
          }
          else if(this.y < this.yFirst - (20 + GameCanvas.gameTick % 10)) {
            this.verticalDir = 1;
          }
          if(!this.isBoss) {
            if(this.templateId < 168) {
              this.frame = GameCanvas.gameTick % 4 > 1 ? 0 : 1;
              break;
            }
            this.frame = this.pickAttackFrame(GameCanvas.gameTick);
            break;
          }
          this.frame = template[this.templateId].frameSeq[this.attackIndex];
          break;
        }
        case 5: {
          byte step = (byte) (template[this.templateId].moveSpeed + this.mobId % 2);
          this.x += step * this.facing;
          // The vertical step alternates between step and step + 1 with the parity of tick plus
          // mobId, so mobs with adjacent ids move out of step.
          byte stepY = (byte) (step + (GameCanvas.gameTick + this.mobId) % 2);
          if(GameCanvas.gameTick % 10 > 2) {
            this.y += stepY * this.verticalDir;
          }
          // At a band edge these mobs stop in status 2, or go to status 9 for templates 179 and
          // 175, instead of walking straight back.
          if(this.x > this.xFirst + template[this.templateId].moveRange) {
            this.facing = -1;
            if(this.templateId == 179 || this.templateId == 175) {
              this.status = 9;
            }
            else {
              this.status = 2;
            }
            this.stateTimer = 0;
          }
          else if(this.x < this.xFirst - template[this.templateId].moveRange) {
            this.facing = 1;
            if(this.templateId == 179 || this.templateId == 175) {
              this.status = 9;
            }
            else {
              this.status = 2;
            }
            this.stateTimer = 0;
          }
          if(this.y > this.yFirst + 24) {
            this.verticalDir = -1;
          }
          else if(this.y < this.yFirst - (20 + GameCanvas.gameTick % 10)) {
            this.verticalDir = 1;
          }
          // A type-2 tile at the mob always turns it upward. On 4 of every 10 ticks (tick % 10
          // from 6 to 9) it also snaps to the row from TileMap.tileYofPixel and rests in status 4.
          if(TileMap.tileTypeAt(this.x, this.y, 2)) {
            if(GameCanvas.gameTick % 10 > 5) {
              this.y = TileMap.tileYofPixel(this.y);
              this.status = 4;
              this.stateTimer = 0;
            }
            this.verticalDir = -1;
          }
          if(!this.isBoss) {
            if(this.templateId < 168) {
              this.frame = GameCanvas.gameTick % 4 > 1 ? 3 : 1;
              break;
            }
            this.frame = this.pickAttackFrame(GameCanvas.gameTick);
            break;
          }
          this.frame = template[this.templateId].frameSeq[this.attackIndex];
          break;
        }
      }
    }
    catch (Exception e) {
      // Whatever status and position were set before the exception are kept for the next tick.
      return;
    }
  }
  public final MobTemplate getImgInfo() {
    return template[this.templateId];
  }
  /**
   * Decides whether drawMob paints the mob. Its anchor must lie in the GameScr camera rectangle,
   * with 30 extra pixels allowed below, its images must be loaded, and some templates hide in
   * certain states. updateState does not call this, so off-screen mobs keep updating.
   */
  public final boolean isOnScreen() {
    if(this.x < GameScr.cmx) {
      return false;
    }
    if(this.x > GameScr.cmx + GameScr.screenWidth) {
      return false;
    }
    if(this.y < GameScr.cmy) {
      return false;
    }
    if(this.y > GameScr.cmy + GameScr.screenHeight + 30) {
      return false;
    }
    if(template[this.templateId] == null) {
      return false;
    }
    if(!this.isBoss) {
      // Ordinary mobs need a loaded image for their current frame; the constructor's empty
      // placeholder fails the length test until the images arrive.
      if(this.frame >= template[this.templateId].frames.length) {
        return false;
      }
      if(template[this.templateId].frames[this.frame] == null) {
        return false;
      }
      // Templates 179, 175 and 202 are invisible while in status 8, and template 176 while on
      // frame 0 or 1.
      if(this.templateId == 179 || this.templateId == 175 || this.templateId == 202) {
        if(this.status == 8) {
          return false;
        }
      }
      else if(this.templateId == 176 && (this.frame == 1 || this.frame == 0)) {
        return false;
      }
    }
    // Status 0 marks a reset or finished mob, which is never drawn.
    if(this.status == 0) {
      return false;
    }
    return true;
  }

  /**
   * Paints the sprite or death animation between the inherited bottom and top effect layers. Next
   * comes the HP bar and label when the player focuses on this mob, then icons for the frozen,
   * enraged, burning, poisoned and sparkling flags. A local y carries the bob offset, so the
   * stored position never changes while drawing.
   */
  public final void drawMob(mGraphics graphics) {
    if(!this.isOnScreen()) {
      return;
    }
    int y = this.y;
    // Templates 205 to 208 step effectFrame on every draw and wrap at the end of Char.paintBytes,
    // so their bob follows the draw rate rather than the game tick.
    if(this.templateId == 205 || this.templateId == 206 || this.templateId == 207 || this.templateId == 208) {
      ++this.effectFrame;
      if(this.effectFrame > Char.paintBytes.length - 1) {
        this.effectFrame = 0;
      }
    }
    if(this.effectFrame >= 0) {
      y += Char.paintBytes[this.effectFrame];
    }
    MobTemplate template = Mob.template[this.templateId];
    if(!this.isBoss) {
      // Sizes are read from frame 0 once and not refreshed later; bosses are set to 40 by 40 on
      // every draw.
      if(this.frameWidth == 0) {
        this.frameWidth = mGraphics.getImageWidth(template.frames[0]);
      }
      if(this.frameHeight == 0) {
        this.frameHeight = mGraphics.getImageHeight(template.frames[0]);
      }
    }
    else {
      this.frameWidth = 40;
      this.frameHeight = 40;
    }
    paintBottomEffects(graphics, this.x, y);
    try {
      // Transform 2 mirrors the sprite for a mob facing left; template 219 is never mirrored.
      int flip = this.facing > 0 ? 0 : 2;
      if(this.templateId == 219) {
        flip = 0;
      }
      // Templates 98 and 99 in status 1 take the shrinking path below; everything else uses the
      // normal sprite path.
      if(this.templateId != 98 && this.templateId != 99 || this.status != 1) {
        if(this.isBoss) {
          // Bosses are built from parts: partDefs[frame] lists offsets and an index into bounds,
          // and each part is cut from the sheet in frames[0]. Facing left negates the x offset and
          // uses the mirrored transform with another anchor so parts line up. A boss without
          // partDefs draws no sprite.
          if(this.getImgInfo().partDefs != null) {
            EffectPartDef parts = this.getImgInfo().partDefs[this.frame];
            for(int i = 0; i < parts.offsetX.length; ++i) {
              Bounds bounds = this.getImgInfo().bounds[parts.boundIndex[i]];
              if(this.facing > 0) {
                graphics.drawRegionScaled(this.getImgInfo().frames[0], bounds.rectX, bounds.rectY, bounds.rectW, bounds.rectH, 0, this.x + parts.offsetX[i], y + parts.offsetY[i] - 1, 20);
              }
              else {
                graphics.drawRegionScaled(this.getImgInfo().frames[0], bounds.rectX, bounds.rectY, bounds.rectW, bounds.rectH, 2, this.x - parts.offsetX[i], y + parts.offsetY[i] - 1, 24);
              }
            }
          }
        }
        else {
          graphics.drawRegionScaled(template.frames[this.frame], 0, 0, mGraphics.getImageWidth(template.frames[this.frame]), mGraphics.getImageHeight(template.frames[this.frame]), flip, this.x, y, DrawAnchor.anchorFlag);
        }
      }
      else {
        // Death animation: the sprite shrinks over time
        long currentTimeMillis;
        currentTimeMillis = System.currentTimeMillis();
        // Age since kill stored lastHitTime: full image under 400 ms, top three fifths under 800
        // ms, top third under 1200 ms, then nothing. updateState hides these templates at the same
        // 1200 ms. Example: 500 ms after death a 30 pixel image is cut to 18 pixels.
        if(currentTimeMillis - this.lastHitTime < 400) {
          graphics.drawRegionScaled(template.frames[this.frame], 0, 0, mGraphics.getImageWidth(template.frames[this.frame]), mGraphics.getImageHeight(template.frames[this.frame]), flip, this.x, y, DrawAnchor.anchorFlag);
        } else if(currentTimeMillis - this.lastHitTime < 800) {
          graphics.drawRegionScaled(template.frames[this.frame], 0, 0, mGraphics.getImageWidth(template.frames[this.frame]), 3 * mGraphics.getImageHeight(template.frames[this.frame]) / 5, flip, this.x, y, DrawAnchor.anchorFlag);
        } else if(currentTimeMillis - this.lastHitTime < 1200) {
          graphics.drawRegionScaled(template.frames[this.frame], 0, 0, mGraphics.getImageWidth(template.frames[this.frame]), mGraphics.getImageHeight(template.frames[this.frame]) / 3, flip, this.x, y, DrawAnchor.anchorFlag);
        }
        // The overlay cycles through three sprites, two ticks each, over 8 ticks, with nothing
        // drawn when tick % 8 is 6 or 7.
        if(GameCanvas.gameTick % 8 < 2) {
          SpriteDrawer.draw(graphics, 457, this.x, y, 0, DrawAnchor.anchorFlag);
        }
        else if(GameCanvas.gameTick % 8 < 4) {
          SpriteDrawer.draw(graphics, 458, this.x, y, 0, DrawAnchor.anchorFlag);
        }
        else if(GameCanvas.gameTick % 8 < 6) {
          SpriteDrawer.draw(graphics, 459, this.x, y, 0, DrawAnchor.anchorFlag);
        }
      }
      paintTopEffects(graphics, this.x, y);
    }
    catch (Exception e) {
      // A drawing error is printed and skipped, so the bar and icons below still paint.
      e.printStackTrace();
    }
    int barY = y;
    // The bar shows only for the mob the player's char focuses on, and not while that mob is in
    // status 1.
    if(Char.getMyChar().mobFocus != null && Char.getMyChar().mobFocus.equals(this) && this.status != 1) {
      if(this.isBoss) {
        int maxHp = this.maxHp;
        // If hp is above maxHp, hp is used as the maximum so the bar never passes 100 percent.
        if(this.maxHp < this.hp) {
          maxHp = this.hp;
        }
        // The long product keeps hp * 100 from overflowing int for large hp. Example: 750 of 1000
        // gives 75 percent.
        int hpPercent = (int) (this.hp * 100L / maxHp);
        int barWidth = this.frameWidth;
        int barHeight = 4;
        // For a boss this test always holds, so the bar is 6 pixels tall and 1.5 times frameWidth.
        // Example: frameWidth 40 gives 40 + 20 + 2 = 62 pixels, and 75 percent fills 62 * 75 / 100
        // = 46.
        if(this.levelBoss == 1 || this.levelBoss == 2 || this.levelBoss == 3 || this.isBoss) {
          barHeight = 6;
          barWidth += barWidth / 2;
        }
        barWidth += 2;
        int fillWidth;
        // At least 2 pixels are filled, so a nearly dead mob still shows some colour.
        if((fillWidth = barWidth * hpPercent / 100) < 2) {
          fillWidth = 2;
        }
        // Templates 140 and 160 lift the bar and labels 20 pixels; templates 142 and 143 draw
        // sprite 988 in place of the bar.
        if(this.templateId == 140 || this.templateId == 160) {
          barY = y - 20;
        }
        if(this.templateId == 142 || this.templateId == 143) {
          SpriteDrawer.draw(graphics, 988, this.x, barY - this.frameHeight, 0, 33);
        }
        else {
          // Background over the full width, then the fill in the getdxSkill colour, then an
          // outline, all 12 pixels above the sprite top.
          graphics.setColor(16777215);
          graphics.fillRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, barWidth, barHeight);
          graphics.setColor(this.getdxSkill());
          graphics.fillRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, fillWidth, barHeight);
          graphics.setColor(0);
          graphics.drawRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, barWidth, barHeight);
        }
      } else {
        int maxHp = this.maxHp;
        if(this.maxHp < this.hp) {
          maxHp = this.hp;
        }
        int hpPercent = (int) (this.hp * 100L / maxHp);
        int barWidth = this.frameWidth;
        // Templates above 167 base the bar on half the frame width. Example: frameWidth 60 with
        // levelBoss 0 gives 30 + 2 = 32 pixels at height 4.
        if(this.templateId > 167) {
          barWidth = this.frameWidth / 2;
        }
        int barHeight = 4;
        if(this.levelBoss == 1 || this.levelBoss == 2 || this.levelBoss == 3 || this.isBoss) {
          barHeight = 6;
          barWidth += barWidth / 2;
        }
        barWidth += 2;
        int fillWidth;
        if((fillWidth = barWidth * hpPercent / 100) < 2) {
          fillWidth = 2;
        }
        if(this.templateId == 140 || this.templateId == 160) {
          barY = y - 20;
        }
        if(this.templateId == 142 || this.templateId == 143) {
          SpriteDrawer.draw(graphics, 988, this.x, barY - this.frameHeight, 0, 33);
        } else {
          graphics.setColor(16777215);
          graphics.fillRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, barWidth, barHeight);
          graphics.setColor(this.getdxSkill());
          graphics.fillRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, fillWidth, barHeight);
          graphics.setColor(0);
          graphics.drawRect(this.x - barWidth / 2 - 1, barY - this.frameHeight - 12, barWidth, barHeight);
        }
      }
      // Labels for levelBoss 1 to 3 come from mResources.monsterTypeArray, 26 pixels above the bar
      // base, with level 3 in the small font. The frozen icon rises to sit above the label.
      if(this.levelBoss > 0) {
        if(this.levelBoss == 1) {
          mFont.bigFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, barY - this.frameHeight - 26, 2, mFont.fontColor);
        }
        else if(this.levelBoss == 2) {
          mFont.bigFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, barY - this.frameHeight - 26, 2, mFont.fontColor);
        }
        else if(this.levelBoss == 3) {
          mFont.smallFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, barY - this.frameHeight - 26, 2, mFont.fontColor);
        }
        if(this.frozen) {
          SpriteDrawer.draw(graphics, 494, this.x, barY - this.frameHeight - 28, 0, 33);
        }
      } else if(this.frozen) {
        SpriteDrawer.draw(graphics, 494, this.x, barY - this.frameHeight - 15, 0, 33);
      }
    }
    else if(this.levelBoss > 0) {
      // Without focus there is no bar, so the label and frozen icon sit lower, 20 and 22 pixels
      // above the sprite top. A mob without a label shows only the frozen icon, 5 pixels up.
      if(this.levelBoss == 1) {
        mFont.bigFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, y - this.frameHeight - 20, 2, mFont.fontColor);
      }
      else if(this.levelBoss == 2) {
        mFont.bigFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, y - this.frameHeight - 20, 2, mFont.fontColor);
      }
      else if(this.levelBoss == 3) {
        mFont.smallFont.drawString(graphics, mResources.monsterTypeArray[this.levelBoss], this.x, y - this.frameHeight - 20, 2, mFont.fontColor);
      }
      if(this.frozen) {
        SpriteDrawer.draw(graphics, 494, this.x, y - this.frameHeight - 22, 0, 33);
      }
    } else if(this.frozen) {
      SpriteDrawer.draw(graphics, 494, this.x, y - this.frameHeight - 5, 0, 33);
    }
    // updateState clears every flag when the mob enters status 1, so a flung mob shows none of
    // these icons.
    if(this.enraged) {
      if(GameCanvas.gameTick % 2 == 0) {
        SpriteDrawer.draw(graphics, 1082, this.x, y - this.frameHeight / 2, 0, 3);
      } else {
        SpriteDrawer.draw(graphics, 1084, this.x, y - this.frameHeight / 2, 0, 3);
      }
    }
    if(this.burning) {
      SpriteDrawer.draw(graphics, 290, this.x, y, 0, 33);
    }
    // The poison icon cycles through three sprites, two ticks each, over six ticks.
    if(this.poisoned) {
      int phase;
      if((phase = GameCanvas.gameTick % 6) == 0 || phase == 1) {
        SpriteDrawer.draw(graphics, 998, this.x, y - this.frameHeight - 5, 0, 3);
      } else if(phase != 2 && phase != 3) {
        if(phase == 4 || phase == 5) {
          SpriteDrawer.draw(graphics, 1000, this.x, y - this.frameHeight - 5, 0, 3);
        }
      } else {
        SpriteDrawer.draw(graphics, 999, this.x, y - this.frameHeight - 5, 0, 3);
      }
    }
    // Sparkles run a 16-tick cycle: four sprites in turn at the upper left, then the top right,
    // then the bottom left, then the right a quarter down from the top.
    if(this.sparkling) {
      int phase;
      if((phase = GameCanvas.gameTick % 16) == 0) {
        SpriteDrawer.draw(graphics, 1013, this.x - this.frameWidth / 2, y - this.frameHeight + this.frameHeight / 4, 0, 3);
      } else if(phase == 1) {
        SpriteDrawer.draw(graphics, 1014, this.x - this.frameWidth / 2, y - this.frameHeight + this.frameHeight / 4, 0, 3);
      } else if(phase == 2) {
        SpriteDrawer.draw(graphics, 1015, this.x - this.frameWidth / 2, y - this.frameHeight + this.frameHeight / 4, 0, 3);
      } else if(phase == 3) {
        SpriteDrawer.draw(graphics, 1016, this.x - this.frameWidth / 2, y - this.frameHeight + this.frameHeight / 4, 0, 3);
      } else if(phase == 4) {
        SpriteDrawer.draw(graphics, 1013, this.x + this.frameWidth / 2, y - this.frameHeight, 0, 3);
      } else if(phase == 5) {
        SpriteDrawer.draw(graphics, 1014, this.x + this.frameWidth / 2, y - this.frameHeight, 0, 3);
      } else if(phase == 6) {
        SpriteDrawer.draw(graphics, 1015, this.x + this.frameWidth / 2, y - this.frameHeight, 0, 3);
      } else if(phase == 7) {
        SpriteDrawer.draw(graphics, 1016, this.x + this.frameWidth / 2, y - this.frameHeight, 0, 3);
      } else if(phase == 8) {
        SpriteDrawer.draw(graphics, 1013, this.x - this.frameWidth / 2, y, 0, 3);
      } else if(phase == 9) {
        SpriteDrawer.draw(graphics, 1014, this.x - this.frameWidth / 2, y, 0, 3);
      } else if(phase == 10) {
        SpriteDrawer.draw(graphics, 1015, this.x - this.frameWidth / 2, y, 0, 3);
      } else if(phase == 11) {
        SpriteDrawer.draw(graphics, 1016, this.x - this.frameWidth / 2, y, 0, 3);
      } else if(phase == 12) {
        SpriteDrawer.draw(graphics, 1013, this.x + this.frameWidth / 2, y - this.frameHeight / 4, 0, 3);
      } else if(phase == 13) {
        SpriteDrawer.draw(graphics, 1014, this.x + this.frameWidth / 2, y - this.frameHeight / 4, 0, 3);
      } else if(phase == 14) {
        SpriteDrawer.draw(graphics, 1015, this.x + this.frameWidth / 2, y - this.frameHeight / 4, 0, 3);
      } else if(phase == 15) {
        SpriteDrawer.draw(graphics, 1016, this.x + this.frameWidth / 2, y - this.frameHeight / 4, 0, 3);
      }
    }
  }
  /**
   * Picks the HP bar fill colour from skillTier: tiers 2 and 3 have their own colours, and any
   * other tier, including 0 and 1, gets the default.
   */
  public final int getdxSkill() {
    if(this.skillTier > 1) {
      if(this.skillTier == 2) {
        return 33023;
      }
      if(this.skillTier == 3) {
        return 7443811;
      }
    }
    return 16711680;
  }
  /**
   * Marks the mob dead and records the time the death animation measures from. With an attacker
   * recorded only killed is set, and updateHurt or updatePatrol flings the mob later in the
   * attacker's direction. With no attacker the mob is flung at once, away from its facing at 4
   * pixels per tick: facing 1 gives speedX -4.
   */
  public final void kill() {
    this.hp = 0;
    this.lastHitTime = System.currentTimeMillis();
    // With hp now 0, the next updateState forces status 1 anyway unless mobId is -1.
    if(this.attacker != null) {
      this.killed = true;
      return;
    }
    this.killed = true;
    this.hp = 0;
    this.status = 1;
    this.stateTimer = -5;
    this.speedX = -this.facing << 2;
    this.bounceCooldown = 0;
  }
  /**
   * Setting a linked mob or move target sends status 3 to clearMyChar; both are cleared when a
   * boss finishes its attackSeqs row.
   */
  public final void setLinkedMob(Mob linkedMob) {
    this.linkedMob = linkedMob;
  }
  public final void setMoveTarget(Char moveTarget) {
    this.moveTarget = moveTarget;
  }
  /**
   * A negative skillId keeps status 3 on the plain attack; otherwise skillKind and skillMode steer
   * the skill path.
   */
  public final void setSkill(short skillId, byte skillKind, byte skillMode) {
    this.skillId = skillId;
    this.skillKind = skillKind;
    this.skillMode = skillMode;
  }
  /**
   * Plays an effect chosen by template: most listed templates put it on the player's own char,
   * while 164, 165 and 166 put it on targetChar. Other templates do nothing.
   */
  public final void castSkill() {
    if(this.templateId == 116) {
      CharEffect.addEffectOnChar(84, Char.getMyChar(), 1);
    }
    else if(this.templateId == 115) {
      CharEffect.addEffectOnChar(81, Char.getMyChar(), 1);
    }
    else if(this.templateId == 138) {
      CharEffect.addEffectOnChar(90, Char.getMyChar(), 1);
    }
    else if(this.templateId == 139) {
      CharEffect.addEffectOnChar(91, Char.getMyChar(), 1);
    }
    else if(this.templateId == 140 || this.templateId == 161) {
      CharEffect.addEffectOnChar(110, Char.getMyChar(), 2);
    }
    else if(this.templateId == 141 || this.templateId == 162) {
      CharEffect.addEffectOnChar(121, Char.getMyChar(), 1);
    }
    else if(this.templateId == 144 || this.templateId == 163) {
      CharEffect.addEffectOnChar(121, Char.getMyChar(), 1);
    }
    else if(this.templateId == 160) {
      CharEffect.addEffectOnChar(124, Char.getMyChar(), 1);
    }
    else if(this.templateId == 164 || this.templateId == 165) {
      CharEffect.addEffectOnChar(126, this.targetChar, 1);
    }
    else if(this.templateId == 166) {
      CharEffect.addEffectOnChar(103, this.targetChar, 1);
    }
    else if(this.templateId == 166) {
      CharEffect.addEffectOnChar(105, this.targetChar, 1);
    }
  }
  /**
   * Walking frame for templates 168 and up: row templateId - 168 of attackFrames, indexed by tick
   * modulo the row length. Example: template 171 has row {0, 1}, so tick 7 gives index 1 and frame
   * 1. The row is read before the check that gives templates 198 to 201, 203 and 204 frame 0, so
   * templateId must fall inside the table.
   */
  private int pickAttackFrame(int tick) {
    int idx = tick % attackFrames[templateId - 168].length;
    if(templateId == 198 || templateId == 199 || templateId == 200 || templateId == 201 || templateId == 203 || templateId == 204) {
      return 0;
    }
    return attackFrames[templateId - 168][idx];
  }
  /**
   * Returns a frame from a five-step cycle on tick % 5, with a fixed run of frames for each listed
   * template. Example: template 174 at tick 12 gives index 2 and frame 7. Template 178 has no
   * fifth step, so index 4 returns 0, as does any unlisted template.
   */
  private int pickSkillFrame(int tick) {
    int idx = tick % 5;
    if(templateId == 178) {
      switch (idx) {
        case 0: {
          return 5;
        }
        case 1: {
          return 6;
        }
        case 2: {
          return 7;
        }
        case 3: {
          return 8;
        }
      }
    }
    else if(templateId == 168) {
      switch (idx) {
        case 0: {
          return 1;
        }
        case 1: {
          return 2;
        }
        case 2: {
          return 3;
        }
        case 3: {
          return 4;
        }
        case 4: {
          return 5;
        }
      }
    }
    else if(templateId == 179) {
      switch (idx) {
        case 0: {
          return 0;
        }
        case 1: {
          return 2;
        }
        case 2: {
          return 3;
        }
        case 3: {
          return 4;
        }
        case 4: {
          return 5;
        }
      }
    }
    else if(templateId == 175) {
      switch (idx) {
        case 0: {
          return 0;
        }
        case 1: {
          return 2;
        }
        case 2: {
          return 3;
        }
        case 3: {
          return 4;
        }
        case 4: {
          return 5;
        }
      }
    }
    else if(templateId == 176) {
      switch (idx) {
        case 0: {
          return 2;
        }
        case 1: {
          return 3;
        }
        case 2: {
          return 4;
        }
        case 3: {
          return 5;
        }
        case 4: {
          return 6;
        }
      }
    }
    else if(templateId == 177) {
      switch (idx) {
        case 0: {
          return 1;
        }
        case 1: {
          return 2;
        }
        case 2: {
          return 3;
        }
        case 3: {
          return 4;
        }
        case 4: {
          return 5;
        }
      }
    }
    else if(templateId == 174) {
      switch (idx) {
        case 0: {
          return 5;
        }
        case 1: {
          return 6;
        }
        case 2: {
          return 7;
        }
        case 3: {
          return 8;
        }
        case 4: {
          return 9;
        }
      }
    }
    return 0;
  }
  /**
   * Runs status 3 when a linked mob or move target is set. Phase 0 turns toward the target and
   * closes in while a boss steps its attackSeqs row and fires the skill. Phase 1 walks home and
   * returns to the pause state.
   */
  private void clearMyChar() {
    if(this.stateTimer == 0) {
      int tx = 0;
      int ty = 0;
      // The target point defaults to (0, 0), comes from linkedMob, and is overridden by moveTarget
      // when both are set.
      if(this.linkedMob != null) {
        tx = this.linkedMob.x;
        ty = this.linkedMob.y;
      }
      if(this.moveTarget != null) {
        tx = this.moveTarget.cx;
        ty = this.moveTarget.cy;
      }
      // skillKind becomes the attackSeqs row; facing turns to -1 when the target is level with or
      // left of the mob.
      this.targetKind = this.skillKind;
      this.facing = this.x >= tx ? -1 : 1;
      if(this.isBoss) {
        ++this.attackIndex;
        // Past the end of the row the attack is over: the index returns to 0, the mob pauses and
        // both targets are released. The frame below is then read at index 0.
        if(this.attackIndex >= template[this.templateId].attackSeqs[this.targetKind].length) {
          this.attackIndex = 0;
          this.status = 2;
          this.linkedMob = null;
          this.moveTarget = null;
          this.stateTimer = 0;
          this.speedX = 0;
        }
        // The skill fires on the second-to-last attack frame. skillMode 0 plays a directed
        // CharEffect, using effect 59 when skillId is -1, and skillMode 1 spawns an AutoEffect for
        // a non-negative skillId.
        if(this.attackIndex == template[this.templateId].attackSeqs[this.targetKind].length - 2) {
          if(this.skillMode == 0) {
            CharEffect.addEffectDir(this.skillId == -1 ? 59 : (int) this.skillId, tx, ty, 1, (byte) this.facing);
          }
          else if(this.skillMode == 1 && this.skillId >= 0) {
            AutoEffect.spawn(this.skillId, tx, ty, (byte) 1, (short) -1, this.facing);
          }
        }
        this.frame = template[this.templateId].attackSeqs[this.skillKind][this.attackIndex];
      }
      if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
        // Closes a third of the gap each tick: x 100 with target 160 goes to 120, 133, 142.
        // Enraged, burning, poisoned and stationary mobs do not move.
        this.x += (tx - this.x) / 3;
      }
      // Leaving the band switches to phase 1, so the mob heads home from the next tick.
      if(this.x > this.xFirst + template[this.templateId].moveRange) {
        this.stateTimer = 1;
      }
      if(this.x < this.xFirst - template[this.templateId].moveRange) {
        this.stateTimer = 1;
        return;
      }
    }
    else if(this.stateTimer == 1) {
      // Walks a quarter of the gap home each tick. While the gap is 4 or more the step is at least
      // 1, so a moving mob reaches the 5 pixel finish test. Example: x 160 with home 100 goes 145,
      // 134, 126, 120.
      if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
        this.x += (this.xFirst - this.x) / 4;
        this.y += (this.yFirst - this.y) / 4;
      }
      if(Res.abs(this.xFirst - this.x) < 5 && Res.abs(this.yFirst - this.y) < 5) {
        this.status = 2;
        this.attackIndex = 0;
        this.stateTimer = 0;
        this.speedX = 0;
      }
    }
  }
  /**
   * Scans GameScr.vMob from the end, so with duplicate ids the mob added last wins; null entries
   * are skipped, and null is returned when nothing matches.
   */
  public static Mob findById(int id) {
    for(int idx = GameScr.vMob.size() - 1; idx >= 0; --idx) {
      Mob mob;
      if((mob = (Mob) GameScr.vMob.elementAt(idx)) != null && mob.mobId == id) {
        return mob;
      }
    }
    return null;
  }
  /**
   * Same backward scan by spawnIndex, passing over bosses.
   */
  public static Mob findBySpawnIndex(int spawnIndex) {
    for(int idx = GameScr.vMob.size() - 1; idx >= 0; --idx) {
      Mob mob;
      if((mob = (Mob) GameScr.vMob.elementAt(idx)) != null && mob.spawnIndex == spawnIndex && !mob.isBoss) {
        return mob;
      }
    }
    return null;
  }

  /**
   * One game tick for this mob. It skips mobs without images or in status 0, settles an attack
   * still owed, and forces dead mobs into status 1. It then runs the handler for the current
   * status, drops the mob from GameScr.vMob when removeOnDeath is set and hp is gone, and advances
   * inherited effects.
   */
  public final void updateState() {
    // Stops for a missing template, images not yet received (frames null, or for ordinary mobs the
    // empty placeholder), an out-of-range or null frame, or status 0. A mob in status 0 stays
    // there until some other code changes its status.
    if(template[this.templateId] == null || template[this.templateId].frames == null || !this.isBoss && (this.frame >= template[this.templateId].frames.length || template[this.templateId].frames[this.frame] == null) || this.status == 0) {
      return;
    }
    // Without a target char these templates drop back to status 8 on every tick, before the
    // handler runs.
    if(this.targetChar == null && (this.templateId == 168 || this.templateId == 179 || this.templateId == 175)) {
      this.status = 8;
    }
    // While the game is paused only mobs with no hp left keep updating.
    if(!Code.paused || this.hp <= 0) {
      if(this.targets == null && template[this.templateId].moveRange != 0) {
        return;
      }
      // Outside status 3 an attack still owed to targetChar lands now and the target is released;
      // this covers an attack interrupted before it resolved.
      if(this.status != 3 && this.pendingAttack) {
        if(this.targetChar != null) {
          this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
          this.targetChar = null;
        }
        this.pendingAttack = false;
      }
      // Any mob at 0 hp or below is forced into status 1 on every tick, except one whose mobId is
      // -1.
      if(this.hp <= 0 && this.mobId != -1) {
        this.status = 1;
      }
      switch (this.status) {
        case 1: {
          this.frozen = false;
          this.enraged = false;
          this.sparkling = false;
          this.burning = false;
          this.poisoned = false;
          // Templates 98 and 99 stay put for 1200 ms after kill, matching the shrink in drawMob,
          // and then go to status 0.
          if(this.templateId == 98 || this.templateId == 99) {
            if(System.currentTimeMillis() - this.lastHitTime > 1200) {
              this.status = 0;
            }
          }
          else {
            // stateTimer is the vertical speed and grows by 1 each tick: from -5 the mob rises 4,
            // 3, 2 and 1 pixels, pauses, then falls 1, 2, 3 pixels and faster.
            ++this.stateTimer;
            this.y += this.stateTimer;
            // The followed char's skill shapes the fling: a skill template id above 72 adds 5 to
            // the speed's size every ninth tick, and any other skill takes 1 off every second tick
            // until it is within 1 of zero. Example: speedX 8 goes 7, 6 and so on down to 1. A
            // followed char without a skill leaves the speed unchanged.
            if(Mob.followedChar != null) {
              if(Mob.followedChar.myskill != null) {
                if(Mob.followedChar.myskill.template.id > 72) {
                  if(GameCanvas.gameTick % 9 == 0) {
                    if(this.speedX > 1) {
                      this.speedX = this.speedX + 5;
                    }
                    else if(this.speedX < -1) {
                      this.speedX = this.speedX - 5;
                    }
                  }
                }
                else if(GameCanvas.gameTick % 2 == 0) {
                  if(this.speedX > 1) {
                    --this.speedX;
                  }
                  else if(this.speedX < -1) {
                    ++this.speedX;
                  }
                }
              }
            }
            else if(Char.getMyChar() != null && Char.getMyChar().myskill != null) {
              // With no followed char the player's own skill applies, with the same rules.
              if(Char.getMyChar().myskill.template.id > 72) {
                if(GameCanvas.gameTick % 9 == 0) {
                  if(this.speedX > 1) {
                    this.speedX = this.speedX + 5;
                  }
                  else if(this.speedX < -1) {
                    this.speedX = this.speedX - 5;
                  }
                }
              }
              else if(GameCanvas.gameTick % 2 == 0) {
                if(this.speedX > 1) {
                  --this.speedX;
                }
                else if(this.speedX < -1) {
                  ++this.speedX;
                }
              }
            }
            this.x += this.speedX;
            // Flung pose per template; unlisted templates use 10 for bosses and 2 otherwise.
            if(this.templateId == 209 || this.templateId == 210) {
              this.frame = 6;
            }
            else if(this.templateId == 168 || this.templateId == 176 || this.templateId == 177 || this.templateId == 179 || this.templateId == 180 || this.templateId == 191) {
              this.frame = 7;
            }
            else if(this.templateId == 178 || this.templateId == 181 || this.templateId == 183 || this.templateId == 185 || this.templateId == 188 || this.templateId == 192 || this.templateId == 194) {
              this.frame = 4;
            }
            else if(this.templateId == 173 || this.templateId == 184) {
              this.frame = 6;
            }
            else if(this.templateId == 175) {
              this.frame = 8;
            }
            else if(this.templateId == 170 || this.templateId == 195 || this.templateId == 196 || this.templateId == 197 || this.templateId == 186 || this.templateId == 189 || this.templateId == 190) {
              this.frame = 3;
            }
            else if(this.templateId == 187) {
              this.frame = 9;
            }
            else if(this.templateId == 193) {
              this.frame = 5;
            }
            else if(this.templateId == 174) {
              this.frame = 10;
            }
            else {
              this.frame = this.isBoss ? 10 : 2;
            }
            // Fell out of the map: reset and hide
            if(this.y > GameScr.mapBottomRow * 24 || this.x < GameScr.mapLeftCol * 24 || this.x > GameScr.mapRightCol * 24) {
              this.stateTimer = 0;
              this.speedX = 0;
              this.y = 0;
              this.x = 0;
              // The map limits are GameScr's tile rows and columns times 24 pixels. Past them the
              // mob is moved to (0, 0), given its template's full hp and hidden in status 0.
              this.hp = this.getImgInfo().hp;
              this.status = 0;
              if(this.templateId < 168) {
                this.frame = 0;
              }
              else {
                // Templates from 168 take their idle frame for the current tick from idleFrames
                // row templateId - 168.
                int gameTick = GameCanvas.gameTick;
                int idx = GameCanvas.gameTick % idleFrames[this.templateId - 168].length;
                this.frame = idleFrames[this.templateId - 168][idx];
              }
              this.hurtTimer = 0;
              return;
            }
            // Bounce: when the tile here has bit 2 set, the fall turns upward at the same speed,
            // capped at 4, and no further bounce is allowed for 16 ticks. Example: falling at 7
            // gives -4, falling at 3 gives -3.
            if(this.bounceCooldown == 0 && (TileMap.tileTypeAt(this.x, this.y) & 2) == 2) {
              this.stateTimer = this.stateTimer > 4 ? -4 : -this.stateTimer;
              this.bounceCooldown = 16;
            }
            if(this.bounceCooldown > 0) {
              --this.bounceCooldown;
            }
          }
          break;
        }
        // Status 2 pause: the hurt timer is cleared and a standing frame is chosen per template.
        case 2: {
          this.hurtTimer = 0;
          switch (template[this.templateId].moveType) {
            case 0: 
            case 1: 
            case 2: 
            case 3: {
              if(this.templateId == 209 || this.templateId == 210) {
                this.frame = 1;
              }
              else if(this.templateId == 175 || this.templateId == 176 || this.templateId == 177 || this.templateId == 179 || this.templateId == 180 || this.templateId == 181 || this.templateId == 183 || this.templateId == 184 || this.templateId == 173 || this.templateId == 185) {
                this.frame = 1;
              }
              else if(this.templateId == 168 || this.templateId == 179) {
                this.frame = 6;
              }
              else if(this.templateId == 174) {
                this.frame = 4;
              }
              else {
                this.frame = 0;
              }
              ++this.stateTimer;
              // Patrol resumes after more than 10 + mobId % 10 ticks, once randomDelay has passed
              // since the last random pause. Example: mobId 23 waits at least 14 ticks.
              if(this.stateTimer > 10 + this.mobId % 10 && System.currentTimeMillis() - (this.lastChargeTime + randomDelay) >= 0) {
                this.status = 5;
              }
              // Bosses hold frame 0 except when tick % 101 is 0 or 1.
              if(this.isBoss) {
                this.frame = GameCanvas.gameTick % 101 > 1 ? 0 : 1;
              }
              break;
            }
            case 4: 
            case 5: {
              // Flying types keep their moving frame and resume after more than mobId % 3 ticks;
              // mobId 5 resumes on the third tick.
              if(!this.isBoss) {
                if(this.templateId < 168) {
                  this.frame = GameCanvas.gameTick % 4 > 1 ? 0 : 1;
                }
                else {
                  this.frame = this.pickAttackFrame(GameCanvas.gameTick);
                }
              }
              else {
                this.frame = template[this.templateId].frameSeq[this.attackIndex];
              }
              ++this.stateTimer;
              if(this.stateTimer > this.mobId % 3) {
                this.status = 5;
              }
            }
          }
          break;
        }
        case 3: {
          // A linked mob or move target hands the whole of status 3 to clearMyChar.
          if(this.linkedMob != null || this.moveTarget != null) {
            this.clearMyChar();
            break;
          }
          // A negative skillId runs the plain attack on targetChar or targetPoint.
          if(this.skillId < 0) {
            if(this.templateId == 209 || this.templateId == 210) {
              this.frame = 6;
            }
            else if(this.templateId == 176 || this.templateId == 177 || this.templateId == 179) {
              this.frame = 6;
            }
            else if(this.templateId == 175) {
              this.frame = 7;
            }
            else if(this.templateId == 180 || this.templateId == 181 || this.templateId == 183 || this.templateId == 184 || this.templateId == 173 || this.templateId == 188 || this.templateId == 192 || this.templateId == 194 || this.templateId == 202) {
              this.frame = 3;
            }
            else if(this.templateId == 193) {
              this.frame = 4;
            }
            else if(this.templateId == 187 || this.templateId == 168 || this.templateId == 175 || this.templateId == 176 || this.templateId == 179 || this.templateId == 174) {
              this.frame = this.pickSkillFrame(GameCanvas.gameTick);
            }
            else {
              // The fallback frame alternates 1 with 0, or with 3 for moveType 5, every two ticks.
              this.frame = GameCanvas.gameTick % 4 > 1 ? (template[this.templateId].moveType == 5 ? 3 : 0) : 1;
            }
            // Phase 0 approaches and resolves the attack; phase 1 returns home.
            if(this.stateTimer == 0) {
              int tx = 0;
              int ty = 0;
              // The object for the targetKind in use must be set, since its coordinates are read
              // here.
              if(this.targetKind == 0) {
                tx = this.targetChar.cx;
                ty = this.targetChar.cy;
              }
              else if(this.targetKind == 1) {
                tx = this.targetPoint.x;
                ty = this.targetPoint.y;
              }
              // Within 24 pixels across, or for stationary templates, the strike frame replaces
              // the approach frame.
              if(Res.abs(tx - this.x) < 24 || Res.abs(tx - this.x) < 5 || template[this.templateId].moveType == 0) {
                if(this.templateId == 168 || this.templateId == 176 || this.templateId == 177 || this.templateId == 179) {
                  this.frame = 6;
                }
                else if(this.templateId == 175) {
                  this.frame = 7;
                }
                else if(this.templateId == 180 || this.templateId == 181 || this.templateId == 183 || this.templateId == 184 || this.templateId == 173 || this.templateId == 202) {
                  this.frame = 3;
                }
                else if(this.templateId == 187 || this.templateId == 168 || this.templateId == 179 || this.templateId == 174) {
                  this.frame = this.pickSkillFrame(GameCanvas.gameTick);
                }
                else {
                  // Templates with exactly three images strike on frame 0, all others on frame 3.
                  this.frame = template[this.templateId].frames.length == 3 ? 0 : 3;
                }
              }
              if(this.isBoss && (Res.abs(tx - this.x) < 48 || Res.abs(tx - this.x) < 10 || template[this.templateId].moveType == 0)) {
                this.frame = template[this.templateId].frames.length == 3 ? 0 : 3;
              }
              // Bosses step attackIndex through attackSeqs row 0 when within 48 pixels across or
              // 10 vertically, and through row 1 otherwise. The index wraps at the row end, and
              // the row's frame overrides any chosen above.
              if(this.isBoss) {
                ++this.attackIndex;
                if(Res.abs(tx - this.x) < 48 || Res.abs(ty - this.y) < 10) {
                  if(this.attackIndex >= template[this.templateId].attackSeqs[0].length) {
                    this.attackIndex = 0;
                  }
                  this.frame = template[this.templateId].attackSeqs[0][this.attackIndex];
                }
                else {
                  if(this.attackIndex >= template[this.templateId].attackSeqs[1].length) {
                    this.attackIndex = 0;
                  }
                  this.frame = template[this.templateId].attackSeqs[1][this.attackIndex];
                }
              }
              // Frames 3, 6 and 7 are strikes; setting phase 1 makes the test below resolve the
              // attack in this same tick.
              if(this.frame == 3 || this.frame == 6 || this.frame == 7) {
                this.stateTimer = 1;
              }
              // A mobile, unaffected mob closes a third of the horizontal gap; leaving the band
              // also sets phase 1 and resolves the attack.
              if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
                this.x += (tx - this.x) / 3;
              }
              if(this.x > this.xFirst + template[this.templateId].moveRange) {
                this.stateTimer = 1;
              }
              if(this.x < this.xFirst - template[this.templateId].moveRange) {
                this.stateTimer = 1;
              }
              // Flying types also close a twentieth of the vertical gap, unless enraged.
              if((template[this.templateId].moveType == 4 || template[this.templateId].moveType == 5) && !this.enraged) {
                this.y += (ty - this.y) / 20;
              }
              // speedX counts approach ticks, so after 12 the attack resolves even if the target
              // was never reached.
              ++this.speedX;
              // Resolves when a boss is within 48 by 15 pixels, any mob within 12 by 12, after 12
              // ticks, once phase 1 is set, or for template ids 166 and 167 on the second-to-last
              // frame of attackSeqs row 0.
              if(this.isBoss && Res.abs(tx - this.x) < 48 && Res.abs(ty - this.y) < 15 || Res.abs(tx - this.x) < 12 && Res.abs(ty - this.y) < 12 || this.speedX > 12 || this.stateTimer == 1 || template != null && template[this.templateId].attackSeqs != null && this.attackIndex == template[this.templateId].attackSeqs[0].length - 2 && (this.getImgInfo().id == 166 || this.getImgInfo().id == 167)) {
                this.stateTimer = 1;
                if(this.targetKind == 0) {
                  // Boss in melee range: the damage lands now and a strike effect per template id
                  // is played, mirrored with direction -1 when the target is to the left.
                  if(this.isBoss && Res.abs(tx - this.x) < 48 && Res.abs(ty - this.y) < 15) {
                    this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                    this.pendingAttack = false;
                    if(this.getImgInfo().id == 210) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(142, this.x, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(142, this.x, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 209) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(108, this.x, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(108, this.x, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 114) {
                      CharEffect.addEffectOnChar(79, this.targetChar, 3);
                    }
                    else if(this.getImgInfo().id == 115) {
                      if(this.targetChar == Char.getMyChar()) {
                        GameScr.countC = 1;
                      }
                      GameScr.countD = 0;
                      CharEffect.addEffect(81, this.targetChar.cx, this.yFirst + TileMap.groundY, 2);
                      CharEffect.addEffect(81, this.targetChar.cx - 40, this.yFirst + TileMap.groundY, 2);
                      CharEffect.addEffect(81, this.targetChar.cx + 40, this.yFirst + TileMap.groundY, 2);
                    }
                    else if(this.getImgInfo().id == 116) {
                      if(this.targetChar == Char.getMyChar()) {
                        GameScr.countC = 1;
                        GameScr.countD = 0;
                      }
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(86, this.x, this.y - this.frameHeight / 2 + 5, 1);
                      }
                      else {
                        CharEffect.addEffect(88, this.x, this.y - this.frameHeight / 2 + 5, 1);
                      }
                      CharEffect.addEffect(87, this.targetChar.cx, this.targetChar.cy - this.targetChar.bodyHeight / 2, 2);
                      CharEffect.addEffect(87, this.targetChar.cx - 40, this.targetChar.cy - this.targetChar.bodyHeight / 2, 2);
                      CharEffect.addEffect(87, this.targetChar.cx + 40, this.targetChar.cy - this.targetChar.bodyHeight / 2, 2);
                    }
                    else if(this.getImgInfo().id == 138) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(89, this.x + this.frameWidth / 2, this.y - this.frameHeight / 2 - 5, 1);
                      }
                      else {
                        CharEffect.addEffectDir(89, this.x - this.frameWidth / 2, this.y - this.frameHeight / 2 - 5, 1, (byte) -1);
                      }
                      CharEffect.addEffectOnChar(90, this.targetChar, 2);
                    }
                    else if(this.getImgInfo().id == 139) {
                      if(this.targetChar == Char.getMyChar()) {
                        GameScr.countC = 1;
                        GameScr.countD = 0;
                      }
                      CharEffect.addEffectOnChar(91, this.targetChar, 2);
                    }
                    else if(this.getImgInfo().id == 140 || this.getImgInfo().id == 161) {
                      if(this.targetChar == Char.getMyChar()) {
                        GameScr.countC = 1;
                        GameScr.countD = 0;
                      }
                      CharEffect.addEffectOnChar(112, this.targetChar, 2);
                      CharEffect.addEffect(109, this.targetChar.cx - 40, this.targetChar.cy - 40, 1);
                      CharEffect.addEffect(109, this.targetChar.cx + 40, this.targetChar.cy - 40, 1);
                      CharEffect.addEffect(109, this.targetChar.cx - 20, this.targetChar.cy, 2);
                      CharEffect.addEffect(109, this.targetChar.cx + 20, this.targetChar.cy, 2);
                    }
                    else if(this.getImgInfo().id == 141 || this.getImgInfo().id == 162) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(108, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(108, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                      CharEffect.addEffectDir(122, this.x, this.y, 1, (byte) this.facing);
                      CharEffect.addEffectOnChar(91, this.targetChar, 1);
                    }
                    else if(this.getImgInfo().id == 144 || this.getImgInfo().id == 163) {
                      if(this.targetChar == Char.getMyChar()) {
                        GameScr.countC = 1;
                        GameScr.countD = 0;
                      }
                      CharEffect.addEffectOnChar(112, this.targetChar, 2);
                      CharEffect.addEffect(109, this.targetChar.cx - 40, this.targetChar.cy - 40, 1);
                      CharEffect.addEffect(109, this.targetChar.cx + 40, this.targetChar.cy - 40, 1);
                      CharEffect.addEffect(109, this.targetChar.cx - 20, this.targetChar.cy, 2);
                      CharEffect.addEffect(109, this.targetChar.cx + 20, this.targetChar.cy, 2);
                    }
                    else if(this.getImgInfo().id == 160) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(123, this.x + this.frameWidth / 2, this.y - 5, 1);
                      }
                      else {
                        CharEffect.addEffectDir(123, this.x - this.frameWidth / 2, this.y - 5, 1, (byte) -1);
                      }
                      CharEffect.addEffectOnChar(91, this.targetChar, 1);
                    }
                    else if(this.getImgInfo().id == 164 || this.getImgInfo().id == 165) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(125, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(125, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                      CharEffect.addEffectOnChar(90, this.targetChar, 1);
                    }
                    else if(this.getImgInfo().id == 167) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(125, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(125, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 166) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(108, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(108, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 198) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(143, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(143, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 199) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(144, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(144, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 200) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(142, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(142, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 201) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(144, this.x + this.frameWidth / 2, this.y, 1);
                      }
                      else {
                        CharEffect.addEffectDir(144, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                      }
                    }
                    else if(this.getImgInfo().id == 203) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(159, this.x + this.frameWidth / 2, this.y, 1);
                        CharEffect.addEffect(156, this.targetChar.cx, this.targetChar.cy, 1);
                      }
                      else {
                        CharEffect.addEffectDir(159, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                        CharEffect.addEffect(156, this.targetChar.cx, this.targetChar.cy, -1);
                      }
                    }
                    else if(this.getImgInfo().id == 204) {
                      if(this.targetChar.cx > this.x) {
                        CharEffect.addEffect(159, this.x + this.frameWidth / 2, this.y, 1);
                        CharEffect.addEffect(173, this.targetChar.cx, this.targetChar.cy, 1);
                      }
                      else {
                        CharEffect.addEffectDir(159, this.x - this.frameWidth / 2, this.y, 1, (byte) -1);
                        CharEffect.addEffect(173, this.targetChar.cx, this.targetChar.cy, -1);
                      }
                    }
                  }
                  else if(Res.abs(tx - this.x) >= 24 || Res.abs(ty - this.y) >= 15) {
                    // Bosses use per-template ranged effects. Most deal damage at once, while ids
                    // 114, 115, 139, 144 and 163 spawn a HomingBullet that is handed the damage
                    // range and target instead.
                    if(this.isBoss) {
                      if(this.getImgInfo().id == 210) {
                        if(this.targetChar.cx > this.x) {
                          CharEffect.addEffect(178, this.targetChar.cx, this.targetChar.cy, 1);
                        }
                        else {
                          CharEffect.addEffectDir(178, this.targetChar.cx, this.targetChar.cy, 1, (byte) -1);
                        }
                      }
                      else if(this.getImgInfo().id == 209) {
                        if(this.targetChar.cx > this.x) {
                          CharEffect.addEffect(179, this.targetChar.cx, this.targetChar.cy, 1);
                        }
                        else {
                          CharEffect.addEffectDir(179, this.targetChar.cx, this.targetChar.cy, 1, (byte) -1);
                        }
                      }
                      else if(this.getImgInfo().id == 114 || this.getImgInfo().id == 115) {
                        HomingBullet.spawn(this.x + (this.facing - 1) * 15, this.y - 20, this.isBoss, this.levelBoss, this.getImgInfo().id, this.damageMin, this.damageMax, this.targetChar);
                      }
                      else if(this.getImgInfo().id == 116) {
                        CharEffect.addEffectOnChar(84, this.targetChar, 2);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 138) {
                        if(this.targetChar == Char.getMyChar()) {
                          GameScr.countC = 1;
                          GameScr.countD = 0;
                        }
                        CharEffect.addEffectOnChar(83, this.targetChar, 2);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 139) {
                        HomingBullet.spawn(this.x + (this.facing - 1) * 30, this.y - 30, this.isBoss, this.levelBoss, this.getImgInfo().id, this.damageMin, this.damageMax, this.targetChar);
                      }
                      else if(this.getImgInfo().id == 140 || this.getImgInfo().id == 161) {
                        if(this.targetChar == Char.getMyChar()) {
                          GameScr.countC = 1;
                          GameScr.countD = 0;
                        }
                        CharEffect.addEffectOnChar(110, this.targetChar, 2);
                        CharEffect.addEffect(104, this.targetChar.cx - 20, this.targetChar.cy, 2);
                        CharEffect.addEffect(104, this.targetChar.cx + 20, this.targetChar.cy, 2);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 141 || this.getImgInfo().id == 162) {
                        if(this.targetChar == Char.getMyChar()) {
                          GameScr.countC = 1;
                          GameScr.countD = 0;
                        }
                        CharEffect.addEffectOnChar(121, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 144 || this.getImgInfo().id == 163) {
                        HomingBullet.spawn(this.x + (this.facing - 1) * 15, this.y - 20, this.isBoss, this.levelBoss, this.getImgInfo().id, this.damageMin, this.damageMax, this.targetChar);
                      }
                      else if(this.getImgInfo().id == 160) {
                        CharEffect.addEffectOnChar(124, this.targetChar, 2);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 164 || this.getImgInfo().id == 165) {
                        CharEffect.addEffectOnChar(126, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 167) {
                        CharEffect.addEffect(112, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(112, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(112, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 166) {
                        CharEffect.addEffect(92, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(92, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(92, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 198) {
                        CharEffect.addEffect(142, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(142, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(142, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 199) {
                        CharEffect.addEffect(143, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(143, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(143, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 200) {
                        CharEffect.addEffect(144, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(144, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(144, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 201) {
                        CharEffect.addEffect(108, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(108, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(108, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 203) {
                        CharEffect.addEffect(149, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(149, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(149, this.targetChar, 1);
                        CharEffect.addEffectOnChar(156, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                      else if(this.getImgInfo().id == 204) {
                        CharEffect.addEffect(153, this.targetChar.cx + 5, this.targetChar.cy, 1);
                        CharEffect.addEffect(153, this.targetChar.cx - 5, this.targetChar.cy, 1);
                        CharEffect.addEffectOnChar(153, this.targetChar, 1);
                        CharEffect.addEffectOnChar(173, this.targetChar, 1);
                        this.pendingAttack = false;
                        this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                      }
                    }
                    else {
                      // Ordinary mobs fire a HomingBullet, passing spawnIndex in the place where
                      // bosses pass levelBoss.
                      HomingBullet.spawn(this.x - 5, this.y + this.facing * 10, this.isBoss, this.spawnIndex, this.getImgInfo().id, this.damageMin, this.damageMax, this.targetChar);
                    }
                  }
                  else {
                    // A close ordinary mob hits the target directly.
                    this.targetChar.takeDamage(this.damageMin, this.damageMax, this.isBoss, this.getImgInfo().id);
                  }
                  // Cleared in every branch so the check at the top of updateState does not damage
                  // the target again.
                  this.pendingAttack = false;
                }
                else if(this.targetKind == 1) {
                  // A point within 24 by 15 pixels is marked reached; otherwise a HomingBullet is
                  // sent toward it, 20 pixels higher for bosses.
                  if(Res.abs(tx - this.x) < 24 && Res.abs(ty - this.y) < 15) {
                    this.targetPoint.reached = true;
                  }
                  else if(this.isBoss) {
                    HomingBullet.spawnAt(this.x - 5, this.y + this.facing * 10 - 20, this.targetPoint);
                  }
                  else {
                    HomingBullet.spawnAt(this.x - 5, this.y + this.facing * 10, this.targetPoint);
                  }
                  this.pendingAttack = false;
                }
              }
              // Facing is set after the move, since x has changed this tick.
              this.facing = this.x < tx ? 1 : -1;
            }
            else if(this.stateTimer == 1) {
              // Phase 1 walks home by quarter steps as in clearMyChar; this return does not reset
              // attackIndex.
              if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
                this.x += (this.xFirst - this.x) / 4;
                this.y += (this.yFirst - this.y) / 4;
              }
              if(Res.abs(this.xFirst - this.x) < 5 && Res.abs(this.yFirst - this.y) < 5) {
                this.status = 2;
                this.stateTimer = 0;
                this.speedX = 0;
              }
            }
          }
          else {
            // Skill attack on targetChar: bosses step through attackSeqs[skillKind] and cast on
            // its last frame, while other mobs play the skill effect at the target on every
            // phase-0 tick.
            if(this.stateTimer == 0) {
              int cx = this.targetChar.cx;
              int cy = this.targetChar.cy;
              this.targetKind = this.skillKind;
              this.facing = this.x >= cx ? -1 : 1;
              if(this.isBoss) {
                ++this.attackIndex;
                // Passing the row end finishes the skill in status 2, and the frame is then read
                // at index 0.
                if(this.attackIndex >= template[this.templateId].attackSeqs[this.targetKind].length) {
                  this.attackIndex = 0;
                  this.status = 2;
                  this.linkedMob = null;
                  this.moveTarget = null;
                  this.stateTimer = 0;
                  this.speedX = 0;
                }
                if(this.attackIndex == template[this.templateId].attackSeqs[this.targetKind].length - 1) {
                  if(this.skillMode == 0) {
                    CharEffect.addEffectDir(this.skillId, cx, cy, 1, (byte) this.facing);
                  }
                  else if(this.skillMode == 1 && this.skillId >= 0) {
                    AutoEffect.spawn(this.skillId, cx, cy, (byte) 1, (short) -1, this.facing);
                  }
                }
                this.frame = template[this.templateId].attackSeqs[this.skillKind][this.attackIndex];
              }
              else {
                // Non-bosses play skillId directly, without the skillMode choice or a check for a
                // negative id.
                CharEffect.addEffectDir(this.skillId, cx, cy, 1, (byte) this.facing);
              }
              if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
                // A third of the gap per tick toward the char; leaving the band switches to phase
                // 1.
                this.x += (cx - this.x) / 3;
              }
              if(this.x > this.xFirst + template[this.templateId].moveRange) {
                this.stateTimer = 1;
              }
              if(this.x < this.xFirst - template[this.templateId].moveRange) {
                this.stateTimer = 1;
              }
            }
            else if(this.stateTimer == 1) {
              // Walks home; unlike the plain attack's return, this one also resets attackIndex.
              if(template[this.templateId].moveType != 0 && !this.enraged && !this.burning && !this.poisoned) {
                this.x += (this.xFirst - this.x) / 4;
                this.y += (this.yFirst - this.y) / 4;
              }
              if(Res.abs(this.xFirst - this.x) < 5 && Res.abs(this.yFirst - this.y) < 5) {
                this.status = 2;
                this.attackIndex = 0;
                this.stateTimer = 0;
                this.speedX = 0;
              }
            }
          }
          break;
        }
        // Status 4 rests on frame 0 for more than 40 + mobId % 5 ticks, then lifts 2 pixels off
        // the tile and patrols. Example: mobId 12 rests 43 ticks.
        case 4: {
          this.hurtTimer = 0;
          this.frame = 0;
          ++this.stateTimer;
          if(this.stateTimer > 40 + this.mobId % 5) {
            this.y -= 2;
            this.status = 5;
            this.stateTimer = 0;
          }
          break;
        }
        case 5: {
          // Bosses advance frameSeq every fourth tick, wrapping at its end; updatePatrol then
          // shows that frame.
          if(GameCanvas.gameTick % 4 == 0 && this.isBoss) {
            ++this.attackIndex;
            if(this.attackIndex > template[this.templateId].frameSeq.length - 1) {
              this.attackIndex = 0;
            }
          }
          this.hurtTimer = 0;
          this.updatePatrol();
          break;
        }
        // Status 6 falls one pixel faster each tick until it reaches yFirst, then snaps to yFirst
        // and patrols.
        case 6: {
          this.hurtTimer = 0;
          ++this.stateTimer;
          this.y += this.stateTimer;
          if(this.y >= this.yFirst) {
            this.y = this.yFirst;
            this.stateTimer = 0;
            this.status = 5;
          }
          break;
        }
        case 7: {
          this.updateHurt();
          break;
        }
        // Status 8 holds frame 0; isOnScreen hides templates 179, 175 and 202 in this state.
        case 8: {
          this.frame = 0;
          break;
        }
        case 9: {
          int gameTick = GameCanvas.gameTick;
          // The frame is picked by tick rather than stepped in order, and the state ends as soon
          // as the pick is frame 1. Example: template 168 has row {5, 4, 3, 2, 1}; tick 14 gives
          // index 4 and frame 1, so the mob enters status 8.
          int idx = GameCanvas.gameTick % dyingFrames[this.templateId - 168].length;
          this.frame = dyingFrames[this.templateId - 168][idx];
          if(this.frame == 1) {
            this.status = 8;
          }
          break;
        }
      }
      // Removal comes after the status handler, so this tick's state is still set, but findById no
      // longer finds the mob.
      if(this.removeOnDeath && this.hp <= 0) {
        GameScr.vMob.removeElement(this);
      }
      // Inherited effects advance with the current status on every tick that gets this far,
      // including the tick the mob is removed.
      this.updateEffects((byte) 1, this.status);
      return;
    }
  }
}
