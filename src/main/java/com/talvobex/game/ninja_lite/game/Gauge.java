/*
 * Holds the band's top and its animation tick count. start sets the top but keeps the count, so
 * the levels go on where they left off. With a screen 800 px tall the band is 100 px; started at
 * 300, it stays active until the 41st update, when its bottom reaches -10.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * The band that bonus 3 sends up from the player, an eighth of the screen tall and drawn as two
 * halves. It rises 10 px a tick and ends once it has left the top of the screen.
 */
public final class Gauge
{
  private int height;
  private int top;
  private int ticks;
  private boolean active;

  public Gauge(int screenHeight)
  {
    this.height = screenHeight / 8;
  }

  public final void start(int y)
  {
    this.top = y;
    this.active = true;
  }

  public final void update()
  {
    this.top -= 10;
    this.ticks += 1;
    if (getBottom() < 0)
      this.active = false;
  }

  public final boolean isActive()
  {
    return this.active;
  }

  /**
   * Levels 1 to 3 follow each other every 3 ticks.
   */
  public final int getLevel()
  {
    return 1 + this.ticks / 3 % 3;
  }

  public final int getTop()
  {
    return this.top;
  }

  public final int getBottom()
  {
    return this.top + this.height;
  }

  public final int getSecondY()
  {
    return this.top + this.height / 2;
  }
}
