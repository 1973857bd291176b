/*
 * Checks the Prefs screen reached from the game's menu, and that what it stores reaches the game
 * and Analytics. Vibrate and sounds default to on and power defaults to 40. The toggles are saved
 * on click, and the speed bar only when tracking stops. A stored power of 95 makes one slide move
 * the player further, and the two flags decide whether Analytics.play sounds and vibrates.
 */
package com.talvobex.game.ninja_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Vibrator;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.talvobex.game.ninja_lite.game.Analytics;
import com.talvobex.game.ninja_lite.game.GameWorld;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	/**
	 * The file that Prefs writes to, read directly to check what was stored.
	 */
	private final SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(Prefs.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private Prefs openFromTheGameMenu() {
		AgileBuddyActivity game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
		// Reads off the AdSplash launch, so the intent taken after the click is the one that the
		// menu item started.
		shadowOf(game).getNextStartedActivity();
		shadowOf(game).clickMenuItem(0);
		Intent intent = shadowOf(game).getNextStartedActivity();
		return Robolectric.buildActivity(Prefs.class, intent).setup().get();
	}

	@Test
	public void opensFromTheMenuShowingTheDefaults() {
		Prefs prefs = openFromTheGameMenu();
		assertTrue(((CheckBox) prefs.findViewById(R.id.options_vibrate_checkbox)).isChecked());
		assertTrue(((CheckBox) prefs.findViewById(R.id.options_sounds_checkbox)).isChecked());
		assertEquals(40, ((SeekBar) prefs.findViewById(R.id.velocityController)).getProgress());
	}

	@Test
	public void togglesAndTheSpeedBarAreStoredAtOnce() {
		Prefs prefs = openFromTheGameMenu();
		prefs.findViewById(R.id.options_vibrate_checkbox).performClick();
		assertFalse(this.stored.getBoolean("vibrate", true));
		prefs.findViewById(R.id.options_sounds_checkbox).performClick();
		assertFalse(this.stored.getBoolean("sounds", true));
		SeekBar speed = (SeekBar) prefs.findViewById(R.id.velocityController);
		// setProgress alone stores nothing; 40 stays until onStopTrackingTouch, which a finger
		// leaving the bar would trigger.
		speed.setProgress(95);
		assertEquals(40, this.stored.getInt("power", 40));
		prefs.onStopTrackingTouch(speed);
		assertEquals(95, this.stored.getInt("power", 40));
	}

	@Test
	public void backClosesTheScreen() {
		Prefs prefs = openFromTheGameMenu();
		prefs.findViewById(R.id.btn_back).performClick();
		assertTrue(prefs.isFinishing());
	}

	@Test
	public void theStoredPowerSetsTheNextGamesDifficulty() throws Exception {
		// commit writes synchronously, so the game built next reads 95.
		this.stored.edit().putInt("power", 95).commit();
		AgileBuddyActivity game = Robolectric.buildActivity(AgileBuddyActivity.class).setup().get();
		game.gameView.pause();
		PhoneScreen screen = new PhoneScreen();
		game.gameView.surfaceCreated(screen);
		GameWorld world = PhoneScreen.world(game.gameView);
		int left = world.getPlayer().getLeft();
		// One update after this slide must move the player 15, against the 10 that a -6
		// accelerometer reading gives in GameScreenTest with nothing stored.
		game.gameView.onSlide(true, -6.0F);
		world.update();
		// This class has no @After, so the surface is destroyed here, before the assertion that
		// could throw.
		game.gameView.surfaceDestroyed(screen);
		assertEquals(left + 15, world.getPlayer().getLeft());
	}

	@Test
	public void soundsAndVibrateGateTheirOutput() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Analytics.init(context);
		Field pool = Analytics.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		// soundPool is static, so get(null) reads it; it is read only after init.
		SoundPool sounds = (SoundPool) pool.get(null);
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Both flags change between the two calls with nothing else reset, so play must read them
		// at each call.
		this.stored.edit().putBoolean("sounds", false).putBoolean("vibrate", false).commit();
		Analytics.play(4);
		assertFalse(shadowOf(sounds).wasResourcePlayed(R.raw.sound4));
		assertFalse(shadowOf(vibrator).isVibrating());
		this.stored.edit().putBoolean("sounds", true).putBoolean("vibrate", true).commit();
		Analytics.play(4);
		assertTrue(shadowOf(sounds).wasResourcePlayed(R.raw.sound4));
		assertTrue(shadowOf(vibrator).isVibrating());
	}
}
