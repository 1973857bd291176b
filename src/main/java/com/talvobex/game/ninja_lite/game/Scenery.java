/*
 * Keeps each popup as {x, y, amount, age}. draw paints "+amount" at y minus age before ageing it,
 * so ages 0 to 29 are shown. Removal goes through the iterator, which lets elements leave the
 * LinkedList during the loop without a ConcurrentModificationException.
 */
package com.talvobex.game.ninja_lite.game;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The +1 and +3 heal popups. Each drawn frame raises a popup by 1 px, and it is gone after 30.
 */
public final class Scenery
{
  private LinkedList<int[]> popups;

  public Scenery(int width, int height)
  {
    this.popups = new LinkedList<int[]>();
  }

  public final void spawn(int x, int y, int amount)
  {
    this.popups.add(new int[] { x, y, amount, 0 });
  }

  public final void draw(Canvas canvas, Paint paint)
  {
    Iterator<int[]> popups = this.popups.iterator();
    while (popups.hasNext())
    {
      int[] popup = popups.next();
      canvas.drawText("+" + popup[2], popup[0], popup[1] - popup[3], paint);
      popup[3] += 1;
      if (popup[3] >= 30)
        popups.remove();
    }
  }
}
