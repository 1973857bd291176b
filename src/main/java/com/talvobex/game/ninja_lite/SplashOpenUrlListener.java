/*
 * Click handler for the ad splash that records a click with PromoAds and then opens its promo
 * address through a VIEW intent.
 */
package com.talvobex.game.ninja_lite;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.promo.ads.PromoAds;

final class SplashOpenUrlListener implements View.OnClickListener {
	final AdSplash splash;

	SplashOpenUrlListener(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void onClick(View view) {
		PromoAds.recordClick();
		splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PromoAds.getPromoUrl())));
		return;
	}
}
