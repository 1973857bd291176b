/*
 * Download button of the ad splash: logs, records a click, then opens the PromoAds download
 * address with a VIEW intent; unlike the more-games button, no exception is caught here.
 */
package com.talvobex.game.ninja_lite;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.promo.ads.PromoAds;

final class SplashDownloadListener implements View.OnClickListener {
	final AdSplash splash;

	SplashDownloadListener(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void onClick(View view) {
		Log.v("AdSplash", "btnDownload, getShowGameId()");
		PromoAds.recordClick();
		splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PromoAds.getDownloadUrl())));
		return;
	}
}
