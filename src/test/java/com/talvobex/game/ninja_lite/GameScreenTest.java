/*
 * Runs the game activity under Robolectric with native graphics and gives its view a PhoneScreen
 * as the surface, so the game thread draws real frames into a bitmap that the tests read. Every
 * test calls start first, which builds the activity, can pause the view, creates the surface and
 * takes the GameWorld from the thread by reflection; tearDown destroys that surface again. The
 * tests then feed sensor events, touches, back presses and menu clicks, and check the player's
 * position, the drawn pixels and which activity was started.
 */
package com.talvobex.game.ninja_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.talvobex.game.ninja_lite.game.GameWorld;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameScreenTest {
	private AgileBuddyActivity activity;
	private PhoneScreen screen = new PhoneScreen();

	/**
	 * With paused true the view is paused before the surface is created, so tests that call
	 * world.update themselves see only their own steps;
	 * tapPausesWithTheOverlayAndAnotherTapResumes shows that the player does not move while the
	 * view is paused.
	 */
	private GameWorld start(boolean paused) throws Exception {
		this.activity = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
		if(paused) {
			this.activity.gameView.pause();
		}
		this.activity.gameView.surfaceCreated(this.screen);
		return PhoneScreen.world(this.activity.gameView);
	}

	/**
	 * Runs after failed tests too, so the surface that each test created through start is always
	 * destroyed before the next test.
	 */
	@After
	public void tearDown() {
		this.activity.gameView.surfaceDestroyed(this.screen);
	}

	/** Waits up to 2 s for the game loop to draw the given number of frames more. */
	private void frames(int count) throws InterruptedException {
		// For example, with 5 frames counted, frames(3) polls every 10 ms until the count reaches
		// 8, and gives up after 200 polls.
		int end = this.screen.frames + count;
		for(int wait = 0; wait < 200 && this.screen.frames < end; wait++) {
			Thread.sleep(10);
		}
		assertTrue(this.screen.frames >= end);
	}

	private void touch(int action, float x, long time) {
		this.activity.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, 200, 0));
	}

	@Test
	public void launchShowsTheSplashAndTheGameDrawnFrameAfterFrame() throws Exception {
		GameWorld world = start(false);
		// Launching starts AdSplash, which stays the next started activity; tests that look for a
		// later launch read it off first.
		assertEquals(AdSplash.class.getName(), shadowOf(this.activity).getNextStartedActivity().getComponent().getClassName());
		int top = world.getPlayer().getTop();
		frames(3);
		assertNotEquals(top, world.getPlayer().getTop());
		assertNotEquals(0, this.screen.bitmap.getPixel(5, 240));
	}

	@Test
	public void accelerometerSteersRightThenLeft() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		GameWorld world = start(true);
		int left = world.getPlayer().getLeft();
		// An x reading of -6 moves the player 10 to the right in one update, and +6 moves it 10
		// back, as in the tilt table of GameWorldTest.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {-6, 0, 9.8F}).setTimestamp(1).build());
		world.update();
		assertEquals(left + 10, world.getPlayer().getLeft());
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {6, 0, 9.8F}).setTimestamp(2).build());
		world.update();
		assertEquals(left, world.getPlayer().getLeft());
	}

	@Test
	public void withoutAccelerometerFlingsSteer() throws Exception {
		GameWorld world = start(true);
		int left = world.getPlayer().getLeft();
		long now = SystemClock.uptimeMillis();
		// No accelerometer is added here, so the drag from x 200 to x 100 within 20 ms steers
		// instead, moving the player 6 to the left on the next update.
		touch(MotionEvent.ACTION_DOWN, 200, now);
		touch(MotionEvent.ACTION_MOVE, 150, now + 10);
		touch(MotionEvent.ACTION_UP, 100, now + 20);
		world.update();
		assertEquals(left - 6, world.getPlayer().getLeft());
	}

	@Test
	public void tapPausesWithTheOverlayAndAnotherTapResumes() throws Exception {
		GameWorld world = start(false);
		frames(2);
		// A down and an up at the same x, with no move between them, make a tap, which pauses the
		// view at once.
		touch(MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
		touch(MotionEvent.ACTION_UP, 100, SystemClock.uptimeMillis());
		assertTrue(this.activity.gameView.isPaused());
		frames(2);
		int top = world.getPlayer().getTop();
		// Frames keep coming while the view is paused, yet the player's top stays where it was.
		frames(3);
		assertEquals(top, world.getPlayer().getTop());
		assertEquals(Color.WHITE, this.screen.bitmap.getPixel(160, 110));
		assertNotEquals(Color.rgb(150, 20, 20), this.screen.bitmap.getPixel(5, 5));
		touch(MotionEvent.ACTION_DOWN, 100, SystemClock.uptimeMillis());
		touch(MotionEvent.ACTION_UP, 100, SystemClock.uptimeMillis());
		assertFalse(this.activity.gameView.isPaused());
		frames(3);
		assertNotEquals(top, world.getPlayer().getTop());
	}

	@Test
	public void backAsksNoPlaysOnAndYesFinishes() throws Exception {
		start(true);
		this.activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling the main looper runs the work that the click posted before the checks; the
		// negative button closes the dialog and leaves the activity running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(this.activity.isFinishing());
		this.activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(this.activity.isFinishing());
	}

	@Test
	public void menuItemOpensPrefs() throws Exception {
		start(true);
		shadowOf(this.activity).getNextStartedActivity();
		assertTrue(shadowOf(this.activity).clickMenuItem(0));
		assertEquals(Prefs.class.getName(), shadowOf(this.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRunThatEndsOpensGameoverWithItsDistance() throws Exception {
		GameWorld world = start(false);
		shadowOf(this.activity).getNextStartedActivity();
		world.getPlayer().landAt(10000);
		Intent next = null;
		// The run ends on the game thread, so the test polls up to 200 times at 10 ms, idling the
		// main looper each time so that posted work can start GameoverActivity.
		for(int wait = 0; wait < 200 && next == null; wait++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(this.activity).getNextStartedActivity();
		}
		assertEquals(GameoverActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(world.getDistance(), next.getIntExtra("distance", -1));
		assertTrue(this.activity.isFinishing());
	}
}
