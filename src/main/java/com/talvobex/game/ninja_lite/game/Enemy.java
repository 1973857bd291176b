/*
 * Holds an enemy's box and spawn countdown: left, top and timer are public for the caller to set,
 * and right and bottom are those plus 24. update itself doesn't check the state, so it moves the
 * enemy 8 px whatever the state is.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * A 24 by 24 px enemy that falls 8 px a tick while its state is 1. timer counts down to its next
 * spawn, which is first tried after interval ticks.
 */
public final class Enemy
{
  public int left;
  public int top;
  public int timer;
  private int interval;
  private int kind;
  private int state;

  public Enemy(int interval)
  {
    this.interval = interval;
    this.timer = interval;
  }

  public final void update()
  {
    this.top += 8;
  }

  public final int getInterval()
  {
    return this.interval;
  }

  public final void setKind(int kind)
  {
    this.kind = kind;
  }

  public final int getKind()
  {
    return this.kind;
  }

  public final void setState(int state)
  {
    this.state = state;
  }

  public final int getState()
  {
    return this.state;
  }

  public final int getRight()
  {
    return this.left + 24;
  }

  public final int getBottom()
  {
    return this.top + 24;
  }
}
