/*
 * Holds a platform's box and its timers. scroll must be called each tick: it adds the scroll
 * distance in tenths, counts the tick for getState and runs down the spring timer. moveX moves the
 * sideways types. getTop and getBottom convert back to whole pixels: Blade(0, 300, ...) stores y
 * as 3000, so the top is 300 and the bottom 316.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * A platform, 100 px wide per size and 16 px thick, so that no landing is missed between two
 * ticks. Its vertical position is kept in tenths of a pixel. Types: 0 plain, 1 breakable, 2
 * spring, 3 spiked, 4 and 5 conveyors, 6 and 7 moving sideways. item and offset are the overlay
 * drawn on it.
 */
public final class Blade
{
  private int x;
  private int y;
  private int startX;
  private int type;
  private int size;
  private int moveRange;
  private int item;
  private int offset;
  private int direction;
  private int ticks;
  private int openTimer;
  private boolean broken;

  public Blade(int x, int y, int type, int size, int moveRange, int item, int offset)
  {
    this.x = x;
    this.startX = x;
    // Kept in tenths so that scroll speeds below 1 px a tick still move the platform; for example,
    // 5 tenths a tick moves it 1 px every 2 ticks.
    this.y = y * 10;
    this.type = type;
    this.size = size;
    this.moveRange = moveRange;
    this.item = item;
    this.offset = offset;
    this.direction = 1;
  }

  public final void scroll(int tenths)
  {
    this.y += tenths;
    this.ticks += 1;
    if (this.openTimer > 0)
      this.openTimer -= 1;
  }

  /**
   * Moves by step, turning back once the platform is moveRange away from where it started.
   */
  public final void moveX(int step)
  {
    // With startX 100, moveRange 50 and step 5, the tenth call reaches 150 and turns, and the next
    // call moves the platform back to 145.
    this.x += step * this.direction;
    if (Math.abs(this.x - this.startX) >= this.moveRange)
      this.direction = -this.direction;
  }

  /**
   * A spring stays open for 10 ticks.
   */
  public final void triggerBounce()
  {
    this.openTimer = 10;
  }

  public final boolean isOpen()
  {
    return this.openTimer > 0;
  }

  public final void breakApart()
  {
    this.broken = true;
  }

  public final boolean isBroken()
  {
    return this.broken;
  }

  /**
   * Alternates between 0 and 1 every 4 ticks, for the conveyors' two bitmaps.
   */
  public final int getState()
  {
    return this.ticks / 4 % 2;
  }

  public final int getType()
  {
    return this.type;
  }

  public final int getOverlayType()
  {
    return this.item;
  }

  public final int getOverlayOffset()
  {
    return this.offset;
  }

  /**
   * Still in tenths, unlike getTop: the same unit that Player.landAt takes.
   */
  public final int getSurfaceY()
  {
    return this.y;
  }

  public final int getLeft()
  {
    return this.x;
  }

  public final int getTop()
  {
    return this.y / 10;
  }

  public final int getRight()
  {
    return this.x + 100 * this.size;
  }

  public final int getBottom()
  {
    return getTop() + 16;
  }
}
