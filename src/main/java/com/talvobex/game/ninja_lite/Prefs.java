/*
 * Options screen that loads the vibrate and sound check boxes and the power seek bar from the
 * shared preferences file and writes changes back. Check boxes save through their listeners on
 * every change, while the seek bar saves only when the user lets go of it. The screen runs full
 * screen, without a title bar and with the display kept on.
 */
package com.talvobex.game.ninja_lite;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;

public class Prefs extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

	public static final String SHARED_PREFS_NAME = "com.gastudio.game.ninja";

	private SharedPreferences preferencesCache;
	SharedPreferences sharedPrefs;

	@Override
	public void onClick(View view) {
		view.getId();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.options);
		
		// The check box listeners read this field when they fire.
		sharedPrefs = getBaseContext().getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);

		// Vibrate
		CheckBox cb = (CheckBox) findViewById(R.id.options_vibrate_checkbox);
		// Both check boxes start checked when their key has never been saved.
		cb.setChecked(sharedPrefs.getBoolean("vibrate", true));
		cb.setOnCheckedChangeListener(new VibrateCheckListener(this));
		
		// Sounds
		cb = (CheckBox) findViewById(R.id.options_sounds_checkbox);
		cb.setChecked(sharedPrefs.getBoolean("sounds", true));
		cb.setOnCheckedChangeListener(new SoundsCheckListener(this));
		
		//Speed
		SeekBar seekBar = (SeekBar) findViewById(R.id.velocityController);
		// Power starts at 40 when no value has been saved.
		seekBar.setProgress(sharedPrefs.getInt("power", 40));
		seekBar.setOnSeekBarChangeListener(this);

		Button backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new BackButtonListener(this));

		preferencesCache = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Saving on release rather than in onProgressChanged writes once per drag; commit writes
		// synchronously.
		sharedPrefs.edit().putInt("power", seekBar.getProgress()).commit();
	}
}
