/*
 * Holds the ninja's position and animation state. x is in pixels and moves through setVelocityX,
 * which adds to it. y is in tenths; setVelocityY moves it, and landAt sets it outright. A new
 * Player starts in state 3, in the air. getTop and getBottom convert to pixels, so a y of 3000
 * gives top 300 and bottom 348.
 */
package com.talvobex.game.ninja_lite.game;

import android.os.SystemClock;

/**
 * The ninja, 32 by 48 px. Its vertical position is kept in tenths of a pixel. States 0 to 2
 * stand and states 3 to 5 are in the air; each state has two frames that alternate.
 */
public final class Player
{
  private int x;
  private int y;
  private int state;

  public Player(int x, int y)
  {
    this.x = x;
    this.y = y * 10;
    this.state = 3;
  }

  public final void setFrame(int state)
  {
    this.state = state;
  }

  public final int getState()
  {
    return this.state;
  }

  /**
   * Frames 1 to 12: 2 × state + 1, plus 1 every other 200 ms.
   */
  public final int getFrame()
  {
    // State 5 gives frame 11 or 12, the last of the twelve player frames.
    return 2 * this.state + 1 + (int)(SystemClock.uptimeMillis() / 200 % 2);
  }

  public final void setVelocityX(int pixels)
  {
    this.x += pixels;
  }

  public final void setVelocityY(int tenths)
  {
    this.y += tenths;
  }

  public final void landAt(int tenths)
  {
    this.y = tenths;
  }

  public final int getLandingOffset()
  {
    return 48;
  }

  public final void setLeft(int left)
  {
    this.x = left;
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
    return this.x + getWidth();
  }

  public final int getBottom()
  {
    return getTop() + getLandingOffset();
  }

  public final int getWidth()
  {
    return 32;
  }
}
