/*
 * Finishes the splash when a timer message arrives, but only if its autoClose flag is set; the
 * message contents are ignored.
 */
package com.talvobex.game.ninja_lite;

import android.os.Handler;
import android.os.Message;

final class SplashHandler extends Handler {
	final AdSplash splash;

	SplashHandler(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void handleMessage(Message msg) {
		if(splash.autoClose) {
			splash.finish();
		}
		return;
	}
}
