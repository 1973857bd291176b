/*
 * Stand-in for the promo service's client, which no registry serves; ads aren't rebuilt. Its
 * addresses point at this machine, and recordClick counts the clicks and logs them.
 */
package com.promo.ads;

import android.util.Log;

public class PromoAds {
	public static int clicks;

	public static String getDownloadUrl() {
		return "http://localhost/promo/download";
	}

	public static String getPromoUrl() {
		return "http://localhost/promo";
	}

	public static String getMoreGamesUrl() {
		return "http://localhost/promo/more-games";
	}

	public static void recordClick() {
		clicks++;
		Log.i("PromoAds", "click " + clicks);
	}
}
