/*
 * Turns touch gestures into game input: a fling sends its horizontal travel as a swipe offset when
 * tilt control is off, and a single tap toggles pause on both the activity and the game view.
 * Other gestures are consumed with no effect.
 */
package com.talvobex.game.ninja_lite;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talvobex.game.ninja_lite.game.Analytics;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final AgileBuddyActivity activity;

	GestureListener(AgileBuddyActivity buddyActivity) {
		super();
		this.activity = buddyActivity;
		return;
	}

	public final boolean onDoubleTap(MotionEvent e) {
		return true;
	}

	public final boolean onDown(MotionEvent e) {
		return true;
	}

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(!this.activity.useAccelerometer) {
			// The offset is start x minus end x, so a swipe from 200 to 120 gives 80.
			this.activity.gameView.onSlide(false, e1.getX() - e2.getX());
		}
		return true;
	}

	public final void onLongPress(MotionEvent e) {
		return;
	}

	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return true;
	}

	public final void onShowPress(MotionEvent e) {
		return;
	}

	public final boolean onSingleTapUp(MotionEvent e) {
		// Event 11 is logged on every tap, before the pause state flips.
		Analytics.logEvent(11);
		if(this.activity.gameView.isPaused()) {
			this.activity.setPaused(false);
			this.activity.gameView.resume();
			return true;
		} else {
			this.activity.setPaused(true);
			this.activity.gameView.pause();
		}
		return true;
	}
}
