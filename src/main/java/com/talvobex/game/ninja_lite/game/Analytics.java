/*
 * Keeps one SoundPool, the preferences and the vibrator in static fields, set up by init and used
 * by play. init first releases any earlier pool, then loads every nonzero entry of SOUNDS, so a
 * sound's number is its index. play reads both preferences on every call, and both default to on.
 * logEvent only writes an info line to the log.
 */
package com.talvobex.game.ninja_lite.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.util.Log;

import com.talvobex.game.ninja_lite.Prefs;
import com.talvobex.game.ninja_lite.R;

/**
 * Plays the game's sounds, gated by the "sounds" preference, and vibrates when the player is hurt
 * (sound 4) while "vibrate" is on. init() is called by the game view before the first game.
 */
public final class Analytics
{
  /**
   * Indexed by sound number; the 0 entries, including index 0, are never loaded, and their
   * soundIds stay 0.
   */
  private static final int[] SOUNDS = { 0, R.raw.sound1, R.raw.sound2, R.raw.sound3, R.raw.sound4, R.raw.sound5, R.raw.sound6, 0, 0, 0, 0, 0,
      R.raw.sound12, R.raw.sound13, R.raw.sound14, R.raw.sound15, R.raw.sound16, R.raw.sound17 };

  private static SharedPreferences prefs;
  private static SoundPool soundPool;
  private static int[] soundIds;
  private static Vibrator vibrator;

  public static void init(Context context)
  {
    if (soundPool != null)
      soundPool.release();
    prefs = context.getSharedPreferences(Prefs.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
    soundIds = new int[SOUNDS.length];
    for (int id = 1; id < SOUNDS.length; id++)
    {
      if (SOUNDS[id] != 0)
        soundIds[id] = soundPool.load(context, SOUNDS[id], 1);
    }
  }

  public static void play(int id)
  {
    // Sound and vibration are gated separately, so sound 4 still vibrates with sounds off.
    if (prefs.getBoolean("sounds", true))
      soundPool.play(soundIds[id], 1.0F, 1.0F, 0, 0, 1.0F);
    if ((id == 4) && (prefs.getBoolean("vibrate", true)))
      vibrator.vibrate(100);
  }

  public static void logEvent(int id)
  {
    Log.i("Analytics", "event " + id);
  }
}
