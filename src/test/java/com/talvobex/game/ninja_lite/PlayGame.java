/*
 * Plays one whole game and asserts nothing: the test thread feeds accelerometer readings and
 * advances the main looper while the game thread draws into a PhoneScreen, and then the last frame
 * is saved as a PNG.
 */
package com.talvobex.game.ninja_lite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: launches the game under Robolectric as a phone would, lets the game loop run for 5
 * seconds while it tilts the phone, then writes what the game screen shows to target/screen.png
 * and prints the distance reached. Run it with: mvn -B test -Dtest=PlayGame
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayGame {
	@Test
	public void play() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the activity is built, as in GameScreenTest, so the game has an
		// accelerometer to listen to.
		shadowOf(sensors).addSensor(accelerometer);
		AgileBuddyActivity activity = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
		PhoneScreen screen = new PhoneScreen();
		activity.gameView.surfaceCreated(screen);
		for(int step = 0; step < 100; step++) {
			// step / 5 % 2 flips every 5 steps: steps 0–4 give -2.5, steps 5–9 give 2.5, and so
			// on, so the tilt swaps 20 times, about every 250 ms.
			float tilt = step / 5 % 2 == 0 ? -2.5F : 2.5F;
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[] {tilt, 0, 9.8F}).setTimestamp(step).build());
			// idleFor moves the main looper's clock on by 50 ms and runs whatever falls due, while
			// the sleep gives the game thread real time to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		activity.gameView.surfaceDestroyed(screen);
		try(FileOutputStream png = new FileOutputStream("target/screen.png")) {
			screen.bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Distance reached: " + PhoneScreen.world(activity.gameView).getDistance() + "m");
	}
}
