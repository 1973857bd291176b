/*
 * Plain data with public fields read and written directly; all start at 0, so a new instance holds
 * no banner.
 */
package com.talvobex.game.ninja_lite.game;

/**
 * The bonus banner on screen: type 0 is none, and it can be picked up while timer is above 0.
 * specialCount counts the type 6 banners placed so far.
 */
public final class BannerState
{
  public int type;
  public int timer;
  public int left;
  public int top;
  public int right;
  public int bottom;
  public int specialCount;
}
