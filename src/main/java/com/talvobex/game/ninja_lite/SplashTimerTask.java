/*
 * Runs on the Timer's thread and hands off to the splash's handler with what=1, so the close runs
 * on that handler's looper thread rather than the timer thread.
 */
package com.talvobex.game.ninja_lite;

import android.os.Message;

import java.util.TimerTask;

final class SplashTimerTask extends TimerTask {
	final AdSplash splash;

	SplashTimerTask(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void run() {
		Message message = new Message();
		message.what = 1;
		splash.timerHandler.sendMessage(message);
		return;
	}
}
