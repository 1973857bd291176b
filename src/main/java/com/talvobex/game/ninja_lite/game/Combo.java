/*
 * Holds a bonus type and a start time from SystemClock.uptimeMillis, so its clock stops while the
 * device sleeps. isRunning depends only on the elapsed time, not on isActive. setActive restarts
 * the clock whether it is given true or false.
 */
package com.talvobex.game.ninja_lite.game;

import android.os.SystemClock;

/**
 * The timed power of bonuses 1, 2 and 6. It runs for 8 seconds from setActive(true), and its
 * sheet has 4 frames that follow each other every 100 ms.
 */
public final class Combo
{
  private int type;
  private boolean active;
  private long startTime;

  public final void setType(int type)
  {
    this.type = type;
  }

  public final int getType()
  {
    return this.type;
  }

  public final void setActive(boolean active)
  {
    this.active = active;
    this.startTime = SystemClock.uptimeMillis();
  }

  public final boolean isActive()
  {
    return this.active;
  }

  public final boolean isRunning()
  {
    return getElapsed() < getDuration();
  }

  public final int getElapsed()
  {
    return (int)(SystemClock.uptimeMillis() - this.startTime);
  }

  public final int getDuration()
  {
    return 8000;
  }

  public final int getFrame()
  {
    // At 250 ms elapsed: 250 / 100 = 2, 2 % 4 = 2, so the frame is 3.
    return 1 + getElapsed() / 100 % 4;
  }
}
