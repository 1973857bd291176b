/*
 * Opens the PromoAds more-games address with a VIEW intent when clicked, logging the address
 * first; a failure to start the activity is swallowed.
 */
package com.talvobex.game.ninja_lite;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.promo.ads.PromoAds;

final class MoreGameListener implements View.OnClickListener {
	final AdSplash splash;

	MoreGameListener(AdSplash adSplash) {
		super();
		this.splash = adSplash;
		return;
	}

	public final void onClick(View view) {
		Log.v("AdSplash", "moreGame.click(), more url=" + PromoAds.getMoreGamesUrl());
		try {
			this.splash.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PromoAds.getMoreGamesUrl())));
		} catch(Exception e) {}
		
		return;
	}
}
