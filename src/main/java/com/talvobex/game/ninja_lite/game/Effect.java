/*
 * Holds three independent animations: a marker moved by update, and flash and milestone timers run
 * down by tick. The marker targets come from the constructor: power sits 55 px in from the level's
 * left edge, and health at the given right end. Flash and milestone start at 7 and 10 because tick
 * runs once before the first frame is drawn, leaving 6 and 9 visible frames.
 */
package com.talvobex.game.ninja_lite.game;

import android.graphics.Point;

/**
 * The HUD's moving parts. show() pops a bonus marker that moves toward the bar it fills (the
 * health bar's right end for heals 4 and 5, the power bar's left end for the others) and fades
 * out over 10 ticks. flash() flashes the screen for 6 frames, and showMilestone() shows the
 * milestone in the distance text through text levels 1 to 3, 3 frames each.
 */
public final class Effect
{
  private Point power;
  private Point health;
  private Point position;
  private int kind;
  private int alpha;
  private boolean visible;
  private int flashTimer;
  private int textTimer;
  private int milestone;

  public Effect(Level level, int powerTop, int healthRight, int healthTop)
  {
    this.power = new Point(level.left + 55, powerTop);
    this.health = new Point(healthRight, healthTop);
    this.position = new Point();
  }

  public final void show(int kind, int x, int y)
  {
    this.kind = kind;
    this.position.set(x, y);
    this.alpha = 255;
    this.visible = true;
  }

  public final void update()
  {
    Point target = (this.kind == 4) || (this.kind == 5) ? this.health : this.power;
    // Each update closes a quarter of the remaining gap, rounded toward zero: moving from x 100
    // toward 20, the marker goes to 80, then 65.
    this.position.offset((target.x - this.position.x) / 4, (target.y - this.position.y) / 4);
    // From 255 the alpha is 5 after 10 updates, and the 11th takes it below 0 and hides the
    // marker.
    this.alpha -= 25;
    if (this.alpha <= 0)
      this.visible = false;
  }

  public final void flash()
  {
    this.flashTimer = 7;
  }

  public final void showMilestone(int milestone)
  {
    this.milestone = milestone;
    this.textTimer = 10;
  }

  /**
   * Called once a frame, also while paused, before the frame is drawn.
   */
  public final void tick()
  {
    if (this.flashTimer > 0)
      this.flashTimer -= 1;
    if (this.textTimer > 0)
      this.textTimer -= 1;
  }

  public final boolean isActive()
  {
    return this.visible;
  }

  public final int getKind()
  {
    return this.kind;
  }

  public final Point getPosition()
  {
    return this.position;
  }

  public final int getAlpha()
  {
    return this.alpha;
  }

  /**
   * 1 for the first 3 frames of a flash, 2 for the last 3, 0 without one.
   */
  public final int getFlashType()
  {
    return this.flashTimer == 0 ? 0 : this.flashTimer > 3 ? 1 : 2;
  }

  public final int getTextLevel()
  {
    // Timers 9, 8 and 7 give level 1, timers 6, 5 and 4 give level 2, and timers 3, 2 and 1 give
    // level 3; for 9 the sum is 3 - 8 / 3 = 1.
    return this.textTimer == 0 ? 0 : 3 - (this.textTimer - 1) / 3;
  }

  public final int getMilestone()
  {
    return this.milestone;
  }
}
