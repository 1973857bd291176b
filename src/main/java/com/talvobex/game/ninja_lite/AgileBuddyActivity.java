/*
 * Hosts the full-screen game view and feeds it input: accelerometer events go through
 * AccelerometerListener while a sensor exists, and touches go through a GestureDetector with
 * GestureListener. The sensor listener is registered in onResume and removed in onPause, and
 * onPause also pauses the game. Nothing here resumes the game when the activity comes back. The
 * options menu opens Prefs, and back opens a confirm dialog.
 */
package com.talvobex.game.ninja_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher: the game screen, steered by tilt when the phone has an accelerometer and by
 * flings when it hasn't. A tap pauses or resumes, and back asks before leaving.
 */
public class AgileBuddyActivity extends Activity {
	AgileBuddyView gameView;
	boolean useAccelerometer;
	private boolean paused;
	private AccelerometerListener accelerometerListener;
	private GestureDetector gestureDetector;
	private SensorManager sensorManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title request has to come before setContentView, which is why the view is only
		// set afterwards.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.gameView = new AgileBuddyView(this);
		setContentView(this.gameView);
		this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		this.accelerometerListener = new AccelerometerListener(this);
		this.gestureDetector = new GestureDetector(this, new GestureListener(this));
		// Null only on a fresh launch, so the splash isn't shown again when the activity is
		// recreated, for example after rotation.
		if(savedInstanceState == null) {
			startActivity(new Intent(this, AdSplash.class));
		}
		return;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Looked up on every resume; on a device without one, useAccelerometer is false and
		// nothing is registered.
		Sensor accelerometer = this.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.useAccelerometer = accelerometer != null;
		if(this.useAccelerometer) {
			this.sensorManager.registerListener(this.accelerometerListener, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
		return;
	}

	/**
	 * The game pauses whenever the activity leaves the front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.sensorManager.unregisterListener(this.accelerometerListener);
		this.setPaused(true);
		this.gameView.pause();
		return;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the gesture detector, and its answer is what this returns.
		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this).setMessage("Exit the game?").setPositiveButton("Yes", new ExitDialogListener(this)).setNegativeButton("No", new DismissDialogListener(this)).setOnDismissListener(new DialogDismissListener(this)).create().show();
		return;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add("Options");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		startActivity(new Intent(this, Prefs.class));
		return true;
	}

	final void setPaused(boolean paused) {
		this.paused = paused;
		return;
	}
}
