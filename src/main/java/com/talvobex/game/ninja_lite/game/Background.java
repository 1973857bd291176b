/*
 * Holds the scroll position and derives how the double-height bitmap is cut into two strips that
 * fill the screen. update adds mode to scroll each tick. getOffset is where the first strip starts
 * inside the bitmap, and the second strip fills the rest from the bitmap's top. For example, with
 * height 480 the bitmap counts as 960: scroll 900 gives offset 900, a first part of 60 px and a
 * second part of 420 px.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * Scrolls the background bitmap, which is as wide as the screen and twice as tall, by the mode's
 * number of pixels a tick. Past the bitmap's end the offset wraps to its top.
 */
public final class Background
{
  private int width;
  private int height;
  private int mode;
  private int scroll;

  public Background(int width, int height)
  {
    this.width = width;
    this.height = height;
  }

  public final void setMode(int mode)
  {
    this.mode = mode;
  }

  public final void update()
  {
    this.scroll += this.mode;
  }

  public final int getScroll()
  {
    return this.scroll;
  }

  public final int getWidth()
  {
    return this.width;
  }

  public final int getHeight()
  {
    return 2 * this.height;
  }

  public final int getOffset()
  {
    return this.scroll % getHeight();
  }

  public final int getMaxOffset()
  {
    return getHeight() - this.height;
  }

  public final int getFirstPartHeight()
  {
    return Math.min(this.height, getHeight() - getOffset());
  }

  public final int getSecondPartHeight()
  {
    return this.height - getFirstPartHeight();
  }
}
