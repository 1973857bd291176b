/*
 * Advances a falling-player game one tick at a time. The player drops onto platforms that scroll
 * upward, while update moves platforms, enemies, the progress marker and the gauge band, then
 * resolves hits, landings, pickups and health. The same pass spawns platforms, pickup banners and
 * enemies, and raises the speed on timers. Tilt comes from setTiltFromAccel or setTiltFromOffset
 * and is applied as horizontal velocity on the next update. Fields such as scrollSpeed,
 * savedScroll, playerSpeedY and health are read and rewritten across update's blocks, so their
 * order matters, and phase goes from 1 to 2 when the run ends.
 */
package com.talvobex.game.ninja_lite.game;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class GameWorld
{
  /**
   * Horizontal velocity given to the player each update; zeroed when the player is clamped at a
   * side edge.
   */
  private int tilt;
  /**
   * Platform spawns since the last speed rise; wraps back to 0 at 40.
   */
  private int spawnsSinceSpeedUp;
  /**
   * Banners placed so far; while it is 0 or 1, banners use the narrow random range and the fixed
   * position window.
   */
  private int bannerCount;
  /**
   * Gains -scrollSpeed each tick and spawns a platform on reaching spawnInterval; at -30 and 1200
   * that is one platform every 40 ticks.
   */
  private int spawnTimer;
  /**
   * Platform scroll per tick, always negative, where more negative is faster; it starts at -30 and
   * is -90 while a type 3 effect runs.
   */
  private int scrollSpeed;
  /**
   * Vertical velocity fed to the player: 70 in free fall, scrollSpeed after a landing, scrollSpeed
   * - 70 after a bounce.
   */
  private int playerSpeedY;

  private Level screen;
  private Random random;
  private Player player;
  /**
   * Platforms in spawn order; only the head is checked for leaving the top, so the oldest platform
   * must stay first.
   */
  private LinkedList<Blade> obstacles;
  /**
   * The single pickup banner; type 0 means none is showing.
   */
  private BannerState event;

  public Background background;

  private Combo effect;
  private Effect hud;

  private int spawnInterval;
  private int health;
  private int distance;
  private int speed;

  /**
   * Added to the size of every nonzero tilt; raised from 0 to 1 at the first scroll steepening.
   */
  private int tiltBase;
  /**
   * Scroll held while a type 3 effect runs; 0 means nothing is saved, which is the value the
   * restore check tests for.
   */
  private int savedScroll;

  /**
   * Set to 2 when health reaches 0 or the player's top passes screen.height.
   */
  public int phase;

  public Scenery scenery;
  public Gauge gauge;
  public LinkedList<Enemy> enemies;
  public Progress progress;

  /**
   * Starts at full health 8 and speed 1, with a type 0 platform under the player and three
   * inactive enemies.
   */
  public GameWorld(Level level, int tiltBase)
  {
    this.phase = 1;
    this.distance = 0;
    this.speed = 1;
    this.health = 8;
    this.spawnsSinceSpeedUp = 0;
    this.random = new Random();
    this.bannerCount = 0;
    this.spawnInterval = 1200;
    this.spawnTimer = 0;
    this.scrollSpeed = -30;
    this.savedScroll = 0;
    this.screen = level;
    this.hud = new Effect(level, level.height - 27, level.width - 6, level.height - 12);
    this.background = new Background(level.width, level.height);
    this.background.setMode(2);
    this.scenery = new Scenery(level.width, level.height);
    this.tiltBase = tiltBase;
    // Puts x at (width - 32) / 2 and y at three quarters of the height; width 320 and height 480
    // give 144 and 360.
    this.player = new Player((-32 + level.width) / 2, 3 * level.height / 4);
    this.playerSpeedY = 70;
    this.obstacles = new LinkedList<Blade>();
    // The first platform starts at the screen's height, so it rises into view from below.
    this.obstacles.add(new Blade((-100 + level.width) / 2, level.height, 0, 1, 1, 0, 0));
    this.event = new BannerState();
    this.effect = new Combo();
    this.gauge = new Gauge(this.screen.height);
    this.enemies = new LinkedList<Enemy>();
    this.enemies.add(new Enemy(250));
    this.enemies.add(new Enemy(450));
    this.enemies.add(new Enemy(700));
    this.progress = new Progress();
  }

  /**
   * Mode 3 picks from frames 3 to 5 and any other mode from 0 to 2; within each group, positive
   * tilt takes the highest frame, negative tilt the middle and zero the lowest.
   */
  private void setPlayerFrame(int mode)
  {
    if (mode == 3)
    {
      if (this.tilt > 0)
      {
        this.player.setFrame(5);
        return;
      }
      if (this.tilt < 0)
      {
        this.player.setFrame(4);
        return;
      }
      this.player.setFrame(3);
      return;
    }
    if (this.tilt > 0)
    {
      this.player.setFrame(2);
      return;
    }
    if (this.tilt < 0)
    {
      this.player.setFrame(1);
      return;
    }
    this.player.setFrame(0);
  }

  /**
   * Types 1, 2 and 6 start a timed effect, type 3 starts the gauge band just below the player's
   * top, and types 4 and 5 heal 1 and 3 with a scenery marker at the pickup.
   */
  private void applyBonus(int type, int x, int y)
  {
    if (type == 1)
    {
      this.effect.setType(1);
      this.effect.setActive(true);
      this.background.setMode(6);
      Analytics.play(12);
    }
    else if (type == 2)
    {
      // A running effect is ended first, so type 2 replaces it instead of stacking.
      if (this.effect.isActive())
      {
        this.effect.setActive(false);
        this.background.setMode(2);
      }
      this.effect.setType(2);
      this.effect.setActive(true);
      Analytics.play(12);
      this.background.setMode(4);
    }
    else if (type == 3)
    {
      this.gauge.start(24 + this.player.getTop());
      Analytics.play(12);
    }
    else if (type == 4)
    {
      changeHealth(1.0F);
      this.scenery.spawn(x + 3, y - 10, 1);
    }
    else if (type == 5)
    {
      changeHealth(3.0F);
      this.scenery.spawn(x + 3, y - 10, 3);
    }
    else if (type == 6)
    {
      this.effect.setType(3);
      this.effect.setActive(true);
      this.player.setFrame(3);
      // The current scroll is kept so that update can restore it when this effect stops.
      this.savedScroll = this.scrollSpeed;
      this.scrollSpeed = -90;
      this.background.setMode(9);
      Analytics.play(12);
    }
    // Type 3 gets no HUD popup; update calls it with -1, -1 while a type 3 effect runs.
    if ((type == 1) || (type == 2) || (type == 4) || (type == 5) || (type == 6))
      this.hud.show(type, x, y);
  }

  /**
   * Truncates the sum to int and clamps it to 0..8, so health 7 plus 3 gives 8; only a negative
   * delta flashes the HUD.
   */
  private void changeHealth(float delta)
  {
    this.health = (int)(delta + this.health);
    if (this.health > 8)
      this.health = 8;
    else if (this.health < 0)
      this.health = 0;
    if (delta < 0.0F)
      this.hud.flash();
  }

  /**
   * Rolls 0..13: 1 to 5 return themselves, 6 falls out of the switch to 6, and 0 or 7..13 give 0,
   * so 0 comes 8 times in 14.
   */
  private int randomItem()
  {
    switch (this.random.nextInt(14))
    {
    default:
      return 0;
    case 1:
      return 1;
    case 2:
      return 2;
    case 3:
      return 3;
    case 4:
      return 4;
    case 5:
      return 5;
    case 6:
    }
    return 6;
  }

  /**
   * Rolls 0..3 and maps 0, 1 and 2 to types 1, 2 and 3 and 3 to type 6, each with odds of 1 in 4.
   */
  private int randomBonus()
  {
    switch (this.random.nextInt(4))
    {
    default:
      return 6;
    case 0:
      return 1;
    case 1:
      return 2;
    case 2:
    }
    return 3;
  }

  /**
   * Runs in a fixed order: motion, gauge clearing, effect end, edges and hazards, landing, pickup,
   * enemy hits, milestones, spawning, speed-up, enemy respawn, progress start.
   */
  public final void update()
  {
    // Types 6 and 7 also drift one unit left or right on each tick.
    for (Blade blade : this.obstacles)
    {
      blade.scroll(this.scrollSpeed);
      int type = blade.getType();
      if (type == 6)
      {
        blade.moveX(-1);
        continue;
      }
      if (type == 7)
        blade.moveX(1);
    }
    this.progress.update();
    for (Enemy enemy : this.enemies)
    {
      if (enemy.getState() == 1)
        enemy.update();
    }
    if (this.gauge.isActive())
      this.gauge.update();
    this.player.setVelocityX(this.tilt);
    // While a type 3 effect runs, the vertical speed is not reapplied, so landing logic is
    // bypassed as well.
    if ((!this.effect.isActive()) || (this.effect.getType() != 3))
      this.player.setVelocityY(this.playerSpeedY);
    if (this.background != null)
      this.background.update();

    // an active gauge clears platforms and enemies inside its band
    if (this.gauge.isActive())
    {
      for (Blade blade : this.obstacles)
      {
        if ((blade.getType() != 0) && (blade.getBottom() >= this.gauge.getTop()) && (blade.getBottom() <= this.gauge.getBottom()))
          blade.breakApart();
      }
      for (Enemy enemy : this.enemies)
      {
        if ((enemy.getState() == 1) && (enemy.top > this.gauge.getTop()) && (enemy.getBottom() < this.gauge.getBottom()))
          enemy.setState(0);
      }
      // A progress marker in state 2 or 3 whose y reaches the gauge top is knocked back; in state
      // 1 it is stalled instead.
      int state = this.progress.getState();
      if ((state != 2) && (state != 3))
      {
        if (state == 1)
          this.progress.stall();
      }
      else if (this.progress.getY() >= this.gauge.getTop())
      {
        this.progress.knockBack();
        Analytics.play(17);
      }
    }

    // The scroll is restored only if one was saved, so effects of types 1 and 2 leave scrollSpeed
    // alone.
    if ((this.effect.isActive()) && (!this.effect.isRunning()))
    {
      this.effect.setActive(false);
      if (this.savedScroll != 0)
      {
        this.scrollSpeed = this.savedScroll;
        this.savedScroll = 0;
      }
      this.background.setMode(2);
      Analytics.play(13);
    }
    // At most one platform is dropped per tick, and only if it is at the list head.
    if ((this.obstacles.size() > 0) && (this.obstacles.getFirst().getBottom() <= this.screen.top))
      this.obstacles.remove();

    // Reaching the progress line costs 1 health unless an effect of type 1 or 3 is active; type 2
    // gives no protection.
    if (this.player.getTop() <= this.progress.getY())
    {
      boolean hurt;
      if ((this.effect.isActive()) && (this.effect.getType() != 2))
      {
        hurt = false;
      }
      else
      {
        changeHealth(-1.0F);
        hurt = true;
      }
      // At 0 health the run ends; otherwise a player in state 0, 1 or 2 is pushed away at 200.
      if (this.health <= 0)
        this.phase = 2;
      else if ((this.player.getState() == 0) || (this.player.getState() == 1) || (this.player.getState() == 2))
        this.player.setVelocityY(200);
      this.playerSpeedY = 70;
      if (hurt)
        Analytics.play(4);
    }
    else if (this.player.getTop() > this.screen.height)
    {
      this.phase = 2;
    }
    else if (this.player.getLeft() < this.screen.left)
    {
      // Edge clamping also zeroes tilt, so the player stops drifting until the next tilt input.
      this.tilt = 0;
      this.player.setLeft(0);
    }
    else if (this.player.getRight() > this.screen.width)
    {
      this.tilt = 0;
      this.player.setLeft(this.screen.width - this.player.getWidth());
    }

    if ((!this.effect.isActive()) || (this.effect.getType() != 3))
    {
      Blade landed = null;
      for (Blade blade : this.obstacles)
      {
        // Takes the first platform whose vertical span holds the player's bottom and which
        // overlaps the player horizontally.
        if ((this.player.getBottom() >= blade.getTop()) && (this.player.getBottom() < blade.getBottom()) && (this.player.getRight() > blade.getLeft()) && (this.player.getLeft() < blade.getRight()))
        {
          landed = blade;
          break;
        }
      }
      if (landed == null)
      {
        // After a bounce the player's speed starts at scrollSpeed - 70 and climbs by 3 per tick
        // until it reaches scrollSpeed, then resets to 70. With scrollSpeed -30 this takes 24 ticks
        // from -100.
        if (this.playerSpeedY < this.scrollSpeed)
          this.playerSpeedY += 3;
        else
          this.playerSpeedY = 70;
        setPlayerFrame(3);
      }
      else if ((this.player.getState() != 0) && (this.player.getState() != 2) && (this.player.getState() != 1))
      {
        // Each landing adds the current speed to distance, so later landings score more.
        this.distance += this.speed;
        this.playerSpeedY = this.scrollSpeed;
        // The player is placed on the platform surface, raised by ten times its landing offset.
        this.player.landAt(landed.getSurfaceY() - this.player.getLandingOffset() * 10);
        // Type 3 platforms cost 1 health unless an effect is active, and the sound below changes
        // the same way.
        if ((landed.getType() == 3) && (!this.effect.isActive()))
          changeHealth(-1.0F);
        if (this.health <= 0)
          this.phase = 2;
        setPlayerFrame(0);
        int sound;
        switch (landed.getType())
        {
        case 1:
          sound = 2;
          break;
        case 2:
          sound = 3;
          break;
        case 3:
          sound = !this.effect.isActive() ? 4 : 1;
          break;
        case 4:
        case 5:
          sound = 5;
          break;
        default:
          sound = 1;
          break;
        }
        Analytics.play(sound);
      }
      else if (landed.getType() == 2)
      {
        // With scrollSpeed -30 this gives -100, the starting point of the climb described in the
        // free-fall branch.
        this.playerSpeedY = (this.scrollSpeed - 70);
        this.player.setVelocityY(-10);
        setPlayerFrame(3);
        landed.triggerBounce();
      }
      else
      {
        // Types 4 and 5 push the player sideways; a broken type 1 platform is removed unless a
        // type 2 effect is active.
        if (landed.getType() == 4)
          this.player.setVelocityX(-4);
        else if (landed.getType() == 5)
          this.player.setVelocityX(4);
        else if ((landed.getType() == 1) && ((!this.effect.isActive()) || (this.effect.getType() != 2)) && (landed.isBroken()))
          this.obstacles.remove(landed);
        setPlayerFrame(0);
      }
    }

    // During a type 3 effect the gauge is restarted whenever it stops, and the banner timer does
    // not count down.
    if ((this.effect.isActive()) && (this.effect.getType() == 3) && (!this.gauge.isActive()))
    {
      applyBonus(3, -1, -1);
    }
    else
    {
      this.event.timer -= 1;
      // A pickup needs a live banner with timer above 0, horizontal overlap, and either the
      // player's bottom or top inside the banner's vertical span.
      if ((this.event.type != 0) && (this.event.timer > 0) && (this.player.getRight() > this.event.left) && (this.player.getLeft() < this.event.right)
          && (((this.player.getBottom() >= this.event.top) && (this.player.getBottom() < this.event.bottom)) || ((this.player.getTop() > this.event.top) && (this.player.getTop() <= this.event.bottom))))
      {
        Analytics.play(6);
        // The banner type number is also added to distance, so a type 6 pickup scores 6.
        this.distance += this.event.type;
        applyBonus(this.event.type, this.event.left, this.event.top);
        this.event.type = 0;
      }
    }

    for (Enemy enemy : this.enemies)
    {
      if (enemy.getState() == 1)
      {
        // Hits use a 4-unit margin around the player; effects of type 1 or 3 absorb the hit,
        // otherwise it costs 2 health and shifts the player 20 left.
        if ((this.player.getTop() - 4 <= enemy.getBottom()) && (this.player.getBottom() >= enemy.top) && (this.player.getRight() + 4 > enemy.left) && (this.player.getLeft() - 4 < enemy.getRight()))
        {
          int sound;
          if ((this.effect.isActive()) && ((this.effect.getType() == 1) || (this.effect.getType() == 3)))
          {
            sound = 16;
          }
          else
          {
            changeHealth(-2.0F);
            this.player.setLeft(this.player.getLeft() - 20);
            sound = 4;
          }
          enemy.setState(0);
          Analytics.play(sound);
          continue;
        }
        // An enemy more than 20 units past the top or bottom of the screen is deactivated.
        if ((enemy.getBottom() <= 20 + this.screen.height) && (enemy.top >= -20 + this.screen.top))
          continue;
        enemy.setState(0);
      }
    }

    if (this.hud.isActive())
      this.hud.update();
    int climb = getClimb();
    boolean milestone;
    // Each milestone requires the previous one, so climb 1200 from milestone 0 shows 500 on one
    // tick and 1000 on the next; 5500 is the last.
    if ((this.hud.getMilestone() == 0) && (climb >= 500))
    {
      this.hud.showMilestone(500);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 500) && (climb >= 1000))
    {
      this.hud.showMilestone(1000);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 1000) && (climb >= 1500))
    {
      this.hud.showMilestone(1500);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 1500) && (climb >= 2000))
    {
      this.hud.showMilestone(2000);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 2000) && (climb >= 2500))
    {
      this.hud.showMilestone(2500);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 2500) && (climb >= 3000))
    {
      this.hud.showMilestone(3000);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 3000) && (climb >= 3500))
    {
      this.hud.showMilestone(3500);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 3500) && (climb >= 4000))
    {
      this.hud.showMilestone(4000);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 4000) && (climb >= 4500))
    {
      this.hud.showMilestone(4500);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 4500) && (climb >= 5000))
    {
      this.hud.showMilestone(5000);
      milestone = true;
    }
    else if ((this.hud.getMilestone() == 5000) && (climb >= 5500))
    {
      this.hud.showMilestone(5500);
      milestone = true;
    }
    else
    {
      milestone = false;
    }
    if (milestone)
      Analytics.play(15);

    // a new platform is added each time enough scroll has accumulated
    this.spawnTimer -= this.scrollSpeed;
    if (this.spawnTimer >= this.spawnInterval)
    {
      // Subtracting the interval instead of zeroing keeps the surplus, so spacing stays even when
      // the step does not divide 1200.
      this.spawnTimer -= this.spawnInterval;
      int item;
      int type;
      int moveRange;
      int size;
      // Rolls 0..19: 0-2, 3-5 and 6-8 give plain types 1, 2 and 3; 9-16 give moving types 4, 5, 7
      // and 6 with an item; 17-19 give type 0 with an item.
      switch (this.random.nextInt(20))
      {
      case 0:
      case 1:
      case 2:
        item = 0;
        type = 1;
        moveRange = 1;
        size = 1;
        break;
      case 3:
      case 4:
      case 5:
        item = 0;
        type = 2;
        moveRange = 1;
        size = 1;
        break;
      case 6:
      case 7:
      case 8:
        item = 0;
        type = 3;
        moveRange = 1;
        size = 1;
        break;
      case 9:
      case 10:
        moveRange = 15;
        item = randomItem();
        type = 4;
        size = 2;
        break;
      case 11:
      case 12:
        type = 5;
        moveRange = 15;
        item = randomItem();
        size = 2;
        break;
      case 13:
      case 14:
        type = 7;
        moveRange = 15;
        item = randomItem();
        size = 2;
        break;
      case 15:
      case 16:
        type = 6;
        moveRange = 15;
        item = randomItem();
        size = 2;
        break;
      default:
        item = randomItem();
        type = 0;
        moveRange = 1;
        size = 1;
        break;
      }
      int offset = this.random.nextInt(60) + 5;
      // New platforms start 48 below the screen's height at x in 0..width-101.
      this.obstacles.add(new Blade(this.random.nextInt(this.screen.width - 100), this.screen.height + 48, type, size, moveRange, item, offset));

      // A new banner is rolled only once the previous one's timer has run out.
      if (this.event.timer <= 0)
      {
        int range;
        boolean firstBanners;
        if (this.bannerCount <= 1)
        {
          range = 6;
          firstBanners = true;
        }
        else
        {
          range = 12;
          firstBanners = false;
        }
        // Type 6 is forced while specialCount lags the climb thresholds; climb 500 with
        // specialCount 1 meets the second test, and random type 6 picks count toward these
        // thresholds too.
        if (((this.event.specialCount == 0) && (climb >= 130)) || ((this.event.specialCount <= 1) && (climb >= 460))
            || ((this.event.specialCount <= 2) && (climb >= 820)) || ((this.event.specialCount <= 3) && (climb >= 1400))
            || ((this.event.specialCount <= 4) && (climb >= 2000)) || ((this.event.specialCount <= 5) && (climb >= 2600))
            || ((this.event.specialCount <= 6) && (climb >= 3200)))
        {
          this.event.type = 6;
        }
        else
        {
          // With range 6 only types 1 to 3 can come up; range 12 adds healing, bonus and type 6
          // results.
          switch (this.random.nextInt(range))
          {
          case 0:
          case 1:
            this.event.type = 1;
            break;
          case 2:
          case 3:
            this.event.type = 2;
            break;
          case 4:
          case 5:
            this.event.type = 3;
            break;
          case 6:
          case 7:
            // At full health a healing roll becomes a random bonus instead.
            if (this.health == 8)
            {
              this.event.type = randomBonus();
              break;
            }
            this.event.type = 4;
            break;
          case 8:
          case 9:
            // Health 6 gives type 3, health 5 or less gives type 5, and health 7 or 8 gives a
            // random bonus.
            if (this.health + 2 == 8)
            {
              this.event.type = 3;
              break;
            }
            if ((this.health != 8) && (this.health + 1 != 8))
            {
              this.event.type = 5;
              break;
            }
            this.event.type = randomBonus();
            break;
          case 10:
            this.event.type = 6;
            break;
          case 11:
            this.event.type = randomBonus();
            break;
          default:
            this.event.type = 0;
            break;
          }
        }
        if (this.event.type != 0)
        {
          if (this.event.type == 6)
            this.event.specialCount += 1;
          int left;
          int top;
          // Early banners and type 6 banners use fixed windows; later banners use most of the
          // screen.
          if (this.event.type != 6)
          {
            if (firstBanners)
            {
              left = this.random.nextInt(100) + 80;
              top = this.random.nextInt(160) + 100;
            }
            else
            {
              left = this.random.nextInt(this.screen.width - 24) + 20;
              top = this.random.nextInt(this.screen.height - 120) + 30;
            }
          }
          else
          {
            left = this.random.nextInt(100) + 80;
            top = this.random.nextInt(80) + 100;
          }
          this.event.left = left;
          this.event.top = top;
          // Banners are 24-unit squares that last 320 ticks.
          this.event.right = (this.event.left + 24);
          this.event.bottom = (this.event.top + 24);
          this.event.timer = 320;
          this.bannerCount += 1;
        }
      }

      this.spawnsSinceSpeedUp += 1;
      if (this.spawnsSinceSpeedUp == 40)
      {
        this.spawnsSinceSpeedUp = 0;
        this.speed += 1;
        // Every 40 spawns the speed rises by one. Scroll steepens by 2 for speeds 2 to 17, taking
        // scrollSpeed from -30 to -62, and after that only when speed is a multiple of 20. A scroll
        // saved by a running type 3 effect steepens with it.
        if ((this.speed < 18) || (this.speed % 20 == 0))
        {
          this.scrollSpeed -= 2;
          if (this.savedScroll != 0)
            this.savedScroll -= 2;
          // The first steepening sets tiltBase to 1, so every nonzero tilt grows by one.
          if ((this.speed >= 2) && (this.tiltBase == 0))
            this.tiltBase = 1;
          // A player in state 0, 1 or 2 takes the new scroll at once, so the ride matches the
          // faster platforms.
          int state = this.player.getState();
          if ((state == 0) || (state == 2) || (state == 1))
            this.playerSpeedY = this.scrollSpeed;
        }
      }
    }

    for (Enemy enemy : this.enemies)
    {
      // Every enemy's timer counts down each tick, but only an inactive enemy whose timer was
      // already at 0 or below respawns.
      if ((enemy.timer-- <= 0) && (enemy.timer <= 0) && (enemy.getState() == 0))
      {
        int interval = enemy.getInterval();
        int kind;
        // Rolls 0..18: 0-11 pick kinds 1 to 4 three times each, and 12-18 retry after 30 ticks.
        switch (this.random.nextInt(19))
        {
        case 0:
        case 1:
        case 2:
          kind = 1;
          break;
        case 3:
        case 4:
        case 5:
          kind = 2;
          break;
        case 6:
        case 7:
        case 8:
          kind = 3;
          break;
        case 9:
        case 10:
        case 11:
          kind = 4;
          break;
        default:
          kind = 0;
          break;
        }
        if (kind == 0)
        {
          enemy.timer = 30;
          continue;
        }
        enemy.top = 3;
        enemy.left = (this.random.nextInt(260) + 30);
        // The next spawn delay shortens by 20 per speed level with a floor of 60; an interval of
        // 250 gives 210 at speed 2 and 60 at speed 10.
        enemy.timer = (interval - this.speed * 20);
        if (enemy.timer <= 60)
          enemy.timer = 60;
        enemy.setKind(kind);
        enemy.setState(1);
        Analytics.play(14);
      }
    }

    // Once the idle timer reaches 300 the marker starts 2 times in 3; otherwise the timer resets
    // and waits again.
    if ((this.progress.getState() == 0) && (this.progress.getTimer() >= 300))
    {
      boolean startProgress = false;
      switch (this.random.nextInt(3))
      {
      case 0:
      case 1:
        startProgress = true;
        break;
      default:
        break;
      }
      if (!startProgress)
      {
        this.progress.resetTimer();
      }
      else
      {
        // Climb below 500 gives 50, 500 to 1500 gives 70, 1501 to 2500 gives 90, and anything
        // higher gives 110.
        int progressSpeed = climb < 500 ? 50 : (climb >= 500) && (climb <= 1500) ? 70 : (climb >= 1500) && (climb <= 2500) ? 90 : 110;
        this.progress.start(progressSpeed);
        Analytics.play(17);
      }
    }
  }

  /**
   * Maps the reading to tilt of opposite sign with a dead zone from -1.5 up to 1.5; for example
   * 3.2 with tiltBase 1 gives -7, and NaN matches no branch, leaving tilt unchanged.
   */
  public final void setTiltFromAccel(float value)
  {
    if (value < -5.0F)
    {
      this.tilt = (10 + this.tiltBase);
      return;
    }
    if ((value >= -5.0F) && (value < -4.0F))
    {
      this.tilt = (8 + this.tiltBase);
      return;
    }
    if ((value >= -4.0F) && (value < -3.0F))
    {
      this.tilt = (6 + this.tiltBase);
      return;
    }
    if ((value >= -3.0F) && (value < -2.0F))
    {
      this.tilt = (5 + this.tiltBase);
      return;
    }
    if ((value >= -2.0F) && (value < -1.5))
    {
      this.tilt = (4 + this.tiltBase);
      return;
    }
    if ((value >= -1.5) && (value < 1.5))
    {
      this.tilt = 0;
      return;
    }
    if ((value >= 1.5) && (value < 2.0F))
    {
      this.tilt = (-4 - this.tiltBase);
      return;
    }
    if ((value >= 2.0F) && (value < 3.0F))
    {
      this.tilt = (-5 - this.tiltBase);
      return;
    }
    if ((value >= 3.0F) && (value < 4.0F))
    {
      this.tilt = (-6 - this.tiltBase);
      return;
    }
    if ((value >= 4.0F) && (value < 5.0F))
    {
      this.tilt = (-8 - this.tiltBase);
      return;
    }
    if (value >= 5.0F)
      this.tilt = (-10 - this.tiltBase);
  }

  /**
   * Leaves player and obstacles null, so update and the getters that use them must not be called
   * afterwards.
   */
  public final void release()
  {
    this.screen = null;
    this.player = null;
    this.random = null;
    this.obstacles.clear();
    this.obstacles = null;
  }

  /**
   * Maps an offset to tilt of opposite sign with a dead zone of -20 to 20 inclusive; for example
   * -150 gives 9 plus tiltBase.
   */
  public final void setTiltFromOffset(float value)
  {
    if (value < -200.0F)
    {
      this.tilt = (10 + this.tiltBase);
      return;
    }
    if ((value >= -200.0F) && (value < -140.0F))
    {
      this.tilt = (9 + this.tiltBase);
      return;
    }
    if ((value >= -140.0F) && (value < -100.0F))
    {
      this.tilt = (8 + this.tiltBase);
      return;
    }
    if ((value >= -100.0F) && (value < -60.0F))
    {
      this.tilt = (6 + this.tiltBase);
      return;
    }
    if ((value >= -60.0F) && (value < -20.0F))
    {
      this.tilt = (4 + this.tiltBase);
      return;
    }
    if ((value >= -20.0F) && (value <= 20.0F))
    {
      this.tilt = 0;
      return;
    }
    if ((value > 20.0F) && (value <= 60.0F))
    {
      this.tilt = (-4 - this.tiltBase);
      return;
    }
    if ((value > 60.0F) && (value <= 100.0F))
    {
      this.tilt = (-6 - this.tiltBase);
      return;
    }
    if ((value > 100.0F) && (value <= 140.0F))
    {
      this.tilt = (-8 - this.tiltBase);
      return;
    }
    if ((value > 140.0F) && (value <= 200.0F))
    {
      this.tilt = (-9 - this.tiltBase);
      return;
    }
    if (value > 200.0F)
      this.tilt = (-10 - this.tiltBase);
  }

  public final Player getPlayer()
  {
    return this.player;
  }

  public final Combo getEffect()
  {
    return this.effect;
  }

  public final Effect getHud()
  {
    return this.hud;
  }

  /**
   * Integer division, so a background scroll of 10019 gives a climb of 500.
   */
  public final int getClimb()
  {
    return this.background.getScroll() / 20;
  }

  /**
   * Returns the live list, so changes made by callers alter the world's platforms.
   */
  public final List<Blade> getObstacles()
  {
    return this.obstacles;
  }

  public final int getDistance()
  {
    return this.distance;
  }

  public final BannerState getEvent()
  {
    return this.event;
  }

  /**
   * Gives health as a fraction of 8, so health 6 gives 0.75.
   */
  public final float getHealthRatio()
  {
    return this.health / 8.0F;
  }

  /**
   * Gives -1 when no effect runs; otherwise the remaining fraction floored at 0, so 30 elapsed of
   * 120 gives 0.75.
   */
  public final float getEffectRatio()
  {
    float ratio = -1.0F;
    if (this.effect.isActive())
    {
      ratio = 1.0F - 1.0F * this.effect.getElapsed() / this.effect.getDuration();
      if (ratio <= 0.0F)
        ratio = 0.0F;
    }
    return ratio;
  }
}
