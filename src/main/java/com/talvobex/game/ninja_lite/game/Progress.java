/*
 * Moves the band through its four states on each update. start begins the descent from wherever
 * the band is, stall pauses it, and knockBack returns it to rest. The timer counts rest ticks in
 * state 0, where resetTimer clears it, and stall ticks in state 2. Reaching 2400 tenths goes
 * straight to state 3. The climb back from 2400 takes 74 updates: after 73 the band is at 210, the
 * 74th reaches 180, and knockBack then sets 200.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * The spiked band at the top; getY() is its bottom edge in pixels, kept in tenths. State 0 rests
 * at 20 px while the timer counts, 1 goes down at the start speed to 240 px, 2 is stalled for 30
 * ticks, and 3 goes back up at 3 px a tick.
 */
public final class Progress
{
  private static final int REST = 200;

  private int state;
  private int timer;
  private int speed;
  private int y = REST;

  public final void update()
  {
    switch (this.state)
    {
    case 0:
      this.timer += 1;
      break;
    case 1:
      this.y += this.speed;
      if (this.y >= 2400)
        this.state = 3;
      break;
    case 2:
      this.timer += 1;
      if (this.timer >= 30)
        this.state = 3;
      break;
    default:
      this.y -= 30;
      if (this.y <= REST)
        knockBack();
      break;
    }
  }

  public final void start(int speed)
  {
    this.speed = speed;
    this.state = 1;
  }

  public final void stall()
  {
    this.state = 2;
    this.timer = 0;
  }

  /**
   * Sends the band straight back to rest.
   */
  public final void knockBack()
  {
    this.y = REST;
    this.state = 0;
    this.timer = 0;
  }

  public final void resetTimer()
  {
    this.timer = 0;
  }

  public final int getState()
  {
    return this.state;
  }

  public final int getTimer()
  {
    return this.timer;
  }

  public final int getY()
  {
    return this.y / 10;
  }
}
