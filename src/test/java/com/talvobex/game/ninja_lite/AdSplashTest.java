/*
 * Robolectric tests that click each AdSplash button and check PromoAds.clicks, the next started
 * view intent and whether the splash is finishing. One more test waits for the auto-close.
 */
package com.talvobex.game.ninja_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.promo.ads.PromoAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdSplashTest {
	private AdSplash splash;

	@Before
	public void setUp() {
		// clicks is static, so it is reset before each test to keep counts from carrying over.
		PromoAds.clicks = 0;
		this.splash = Robolectric.buildActivity(AdSplash.class).setup().get();
	}

	private void assertOpens(String url) {
		// Takes the next started activity off the queue, so successive calls check intents in the
		// order they were started.
		Intent intent = shadowOf(this.splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
	}

	@Test
	public void closeRecordsAClickAndCloses() {
		this.splash.findViewById(R.id.splash_close).performClick();
		assertEquals(1, PromoAds.clicks);
		assertTrue(this.splash.isFinishing());
	}

	@Test
	public void downloadAndThePromoPictureRecordAClickAndOpenTheirAddress() {
		this.splash.findViewById(R.id.splash_download).performClick();
		assertOpens(PromoAds.getDownloadUrl());
		this.splash.findViewById(R.id.splash_promo).performClick();
		assertOpens(PromoAds.getPromoUrl());
		assertEquals(2, PromoAds.clicks);
		assertFalse(this.splash.isFinishing());
	}

	@Test
	public void moreGamesOpensItsAddressWithoutAClick() {
		this.splash.findViewById(R.id.splash_more_games).performClick();
		assertOpens(PromoAds.getMoreGamesUrl());
		assertEquals(0, PromoAds.clicks);
	}

	@Test
	public void leftAloneItClosesWhenTheTimerFires() throws InterruptedException {
		assertFalse(this.splash.isFinishing());
		// A real 3500 ms sleep, because the Timer runs on its own thread past the 3000 ms delay.
		// Idling the main looper then runs the close that was posted to it.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(this.splash.isFinishing());
	}
}
