/*
 * Feeds accelerometer readings into the game view as tilt, but only while the activity has tilt
 * control switched on; accuracy changes are ignored.
 */
package com.talvobex.game.ninja_lite;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

final class AccelerometerListener implements SensorEventListener {
	final AgileBuddyActivity activity;

	AccelerometerListener(AgileBuddyActivity buddyActivity) {
		super();
		this.activity = buddyActivity;
		return;
	}

	public final void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public final void onSensorChanged(SensorEvent event) {
		if(this.activity.useAccelerometer) {
			// values[0] is the sensor's x-axis reading; passing true marks it as tilt rather than
			// a swipe offset.
			this.activity.gameView.onSlide(true, event.values[0]);
		}
		return;
	}
}
