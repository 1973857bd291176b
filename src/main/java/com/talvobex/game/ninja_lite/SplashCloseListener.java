/*
 * Close button of the ad splash: records a click with PromoAds, then finishes the splash activity.
 */
package com.talvobex.game.ninja_lite;

import android.view.View;

import com.promo.ads.PromoAds;

final class SplashCloseListener implements View.OnClickListener {
	final AdSplash splash;

	SplashCloseListener(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void onClick(View view) {
		PromoAds.recordClick();
		splash.finish();
		return;
	}
}
