/*
 * Shows the promo layout and wires its four buttons to listeners that each get this activity. A
 * java.util.Timer started in onCreate fires SplashTimerTask once after 3000 ms. timerHandler is
 * built before that, so it exists when the task runs on the timer's own thread.
 */
package com.talvobex.game.ninja_lite;

import android.app.Activity;
import android.os.Bundle;

import java.util.Timer;

/**
 * The promo splash shown over the game at launch. Its buttons are handled by the Splash*
 * listeners and MoreGameListener; left alone, it closes itself after 3 seconds.
 */
public class AdSplash extends Activity {
	boolean autoClose = true;
	SplashHandler timerHandler;
	private Timer timer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		findViewById(R.id.splash_close).setOnClickListener(new SplashCloseListener(this));
		findViewById(R.id.splash_download).setOnClickListener(new SplashDownloadListener(this));
		findViewById(R.id.splash_promo).setOnClickListener(new SplashOpenUrlListener(this));
		findViewById(R.id.splash_more_games).setOnClickListener(new MoreGameListener(this));
		this.timerHandler = new SplashHandler(this);
		this.timer = new Timer();
		this.timer.schedule(new SplashTimerTask(this), 3000);
		return;
	}

	@Override
	protected void onDestroy() {
		// Cancels the pending task when the screen goes early, for example through the close
		// button.
		this.timer.cancel();
		super.onDestroy();
		return;
	}
}
