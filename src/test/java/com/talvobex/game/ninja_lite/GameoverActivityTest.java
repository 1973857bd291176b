/*
 * Builds GameoverActivity from an intent that carries a distance of 42, and checks the distance
 * text, the upload of that score through the n request, the retry dialog when no network is
 * connected, and the new game button. setUp empties the static n.scores first, because the list
 * outlives each test and the upload tests compare its whole content.
 */
package com.talvobex.game.ninja_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.scoreloop.client.android.core.a.n;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameoverActivityTest {
	private ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
	private GameoverActivity gameover;

	@Before
	public void setUp() {
		n.scores.clear();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameoverActivity.class).putExtra("distance", 42);
		this.gameover = Robolectric.buildActivity(GameoverActivity.class, intent).setup().get();
	}

	/**
	 * The click shows a dialog at once; idling the main looper then runs the answer that n.a
	 * posted, which adds the score or reports an IOException.
	 */
	private void submit() {
		this.gameover.findViewById(R.id.gameover_submit).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showsTheDistanceOfTheRun() {
		assertEquals("42m", ((TextView) this.gameover.findViewById(R.id.gameover_distance)).getText().toString());
	}

	@Test
	public void submitWithANetworkUploadsTheScore() {
		submit();
		// Robolectric's default network counts as connected, so the upload succeeds, closes the
		// dialog and stores 42 once.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList(42), n.scores);
	}

	@Test
	public void submitWithoutANetworkOffersToRetry() {
		NetworkInfo network = this.connectivity.getActiveNetworkInfo();
		shadowOf(this.connectivity).setActiveNetworkInfo(null);
		submit();
		AlertDialog failure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Upload Failure!", shadowOf(failure).getTitle().toString());
		// The neutral button only dismisses the dialog and uploads nothing.
		failure.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(failure.isShowing());
		assertTrue(n.scores.isEmpty());

		// This submit still fails, because the network comes back only after it; the positive
		// button then retries, and only that retry stores 42.
		submit();
		shadowOf(this.connectivity).setActiveNetworkInfo(network);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(42), n.scores);
	}

	@Test
	public void newGameStartsTheGame() {
		this.gameover.findViewById(R.id.gameover_new_game).performClick();
		assertEquals(AgileBuddyActivity.class.getName(), shadowOf(this.gameover).getNextStartedActivity().getComponent().getClassName());
	}
}
