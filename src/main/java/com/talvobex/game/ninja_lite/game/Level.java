/*
 * A plain holder with public fields; the game view builds one from the surface frame, with left
 * and top at 0.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * The screen the world plays on, in pixels.
 */
public final class Level
{
  public int left;
  public int top;
  public int width;
  public int height;

  public Level(int left, int top, int width, int height)
  {
    this.left = left;
    this.top = top;
    this.width = width;
    this.height = height;
  }
}
