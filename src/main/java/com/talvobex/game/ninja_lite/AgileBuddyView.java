/*
 * Loads every bitmap, drawable and paint once in the constructor and keeps them in package-private
 * fields for the drawing code. Each surfaceCreated builds a Level from the surface frame, reads
 * the power preference and starts a fresh GameThread; surfaceDestroyed stops that thread and joins
 * it. Steering arrives through onSlide and is passed to the current thread. The game ends in two
 * calls, stopGame then showGameover, which hands finalDistance to GameoverActivity. The paused
 * flag is only set and read through pause, resume and isPaused.
 */
package com.talvobex.game.ninja_lite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.talvobex.game.ninja_lite.game.Analytics;
import com.talvobex.game.ninja_lite.game.Level;

/**
 * The game screen. GameThread draws on its surface from the bitmaps, drawables and paints held
 * here; a new game starts each time the surface is created.
 */
public class AgileBuddyView extends SurfaceView implements SurfaceHolder.Callback {
	Bitmap backgroundBitmap;
	Bitmap bonusBitmap1, bonusBitmap2, bonusBitmap3, bonusBitmap4, bonusBitmap5, bonusBitmap6;
	Bitmap comboSheet1, comboSheet2, comboSheet3;
	Bitmap flashBitmap1, flashBitmap2;
	Bitmap gaugeBitmap1, gaugeBitmap2, gaugeBitmap3;
	Bitmap obstacle1, obstacle1Hit, obstacle2, obstacle2Open, obstacle3, obstacle4, obstacle4Alt, obstacle5, obstacle5Alt, obstacle6, obstacle7, obstacleDefault;
	Bitmap obstacleOverlay1, obstacleOverlay2, obstacleOverlay3, obstacleOverlay4, obstacleOverlay5, obstacleOverlay6;
	Bitmap pauseBitmap;
	Bitmap playerBitmap, playerDeadBitmap;
	/**
	 * Twelve frames, matching the 1 to 12 that Player.getFrame() returns.
	 */
	Bitmap playerFrame1, playerFrame2, playerFrame3, playerFrame4, playerFrame5, playerFrame6, playerFrame7, playerFrame8, playerFrame9, playerFrame10, playerFrame11, playerFrame12;
	Bitmap trailBitmap1, trailBitmap2, trailBitmap3, trailBitmap4;
	Drawable bandDrawable, healthBar, healthBarBackground, powerBar, powerBarBackground;
	Paint distancePaint, powerLabelPaint, sceneryPaint;
	Level screen;
	boolean paused;
	/**
	 * The "power" preference, 40 when none is stored; read again on each surfaceCreated.
	 */
	int powerSetting;
	/**
	 * Sent by showGameover as the "distance" extra, which GameoverActivity shows with an "m" after
	 * it.
	 */
	int finalDistance;
	Activity parentActivity;
	/**
	 * Null until the first surfaceCreated, then replaced by a new thread each time the surface is
	 * created again.
	 */
	GameThread thread;

	public AgileBuddyView(Context context) {
		super(context);
		// The context must be an Activity, since it is cast here and later used to start
		// GameoverActivity and to finish the game screen. Any other context fails here with a
		// ClassCastException.
		this.parentActivity = (Activity) context;
		// Registers this view for its own surface events, which drive surfaceCreated and
		// surfaceDestroyed below.
		this.getHolder().addCallback(this);
		// Each new view re-initialises the sounds, releasing the previous SoundPool if one was
		// built.
		Analytics.init(context);
		Resources res = context.getResources();
		this.backgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.background);
		this.bonusBitmap1 = BitmapFactory.decodeResource(res, R.drawable.bonus1);
		this.bonusBitmap2 = BitmapFactory.decodeResource(res, R.drawable.bonus2);
		this.bonusBitmap3 = BitmapFactory.decodeResource(res, R.drawable.bonus3);
		this.bonusBitmap4 = BitmapFactory.decodeResource(res, R.drawable.bonus4);
		this.bonusBitmap5 = BitmapFactory.decodeResource(res, R.drawable.bonus5);
		this.bonusBitmap6 = BitmapFactory.decodeResource(res, R.drawable.bonus6);
		this.comboSheet1 = BitmapFactory.decodeResource(res, R.drawable.combo_sheet1);
		this.comboSheet2 = BitmapFactory.decodeResource(res, R.drawable.combo_sheet2);
		this.comboSheet3 = BitmapFactory.decodeResource(res, R.drawable.combo_sheet3);
		this.flashBitmap1 = BitmapFactory.decodeResource(res, R.drawable.flash1);
		this.flashBitmap2 = BitmapFactory.decodeResource(res, R.drawable.flash2);
		this.gaugeBitmap1 = BitmapFactory.decodeResource(res, R.drawable.gauge1);
		this.gaugeBitmap2 = BitmapFactory.decodeResource(res, R.drawable.gauge2);
		this.gaugeBitmap3 = BitmapFactory.decodeResource(res, R.drawable.gauge3);
		this.obstacle1 = BitmapFactory.decodeResource(res, R.drawable.obstacle1);
		this.obstacle1Hit = BitmapFactory.decodeResource(res, R.drawable.obstacle1_hit);
		this.obstacle2 = BitmapFactory.decodeResource(res, R.drawable.obstacle2);
		this.obstacle2Open = BitmapFactory.decodeResource(res, R.drawable.obstacle2_open);
		this.obstacle3 = BitmapFactory.decodeResource(res, R.drawable.obstacle3);
		this.obstacle4 = BitmapFactory.decodeResource(res, R.drawable.obstacle4);
		this.obstacle4Alt = BitmapFactory.decodeResource(res, R.drawable.obstacle4_alt);
		this.obstacle5 = BitmapFactory.decodeResource(res, R.drawable.obstacle5);
		this.obstacle5Alt = BitmapFactory.decodeResource(res, R.drawable.obstacle5_alt);
		this.obstacle6 = BitmapFactory.decodeResource(res, R.drawable.obstacle6);
		this.obstacle7 = BitmapFactory.decodeResource(res, R.drawable.obstacle7);
		this.obstacleDefault = BitmapFactory.decodeResource(res, R.drawable.obstacle_default);
		this.obstacleOverlay1 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay1);
		this.obstacleOverlay2 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay2);
		this.obstacleOverlay3 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay3);
		this.obstacleOverlay4 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay4);
		this.obstacleOverlay5 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay5);
		this.obstacleOverlay6 = BitmapFactory.decodeResource(res, R.drawable.obstacle_overlay6);
		this.pauseBitmap = BitmapFactory.decodeResource(res, R.drawable.pause);
		this.playerBitmap = BitmapFactory.decodeResource(res, R.drawable.player);
		this.playerDeadBitmap = BitmapFactory.decodeResource(res, R.drawable.player_dead);
		this.playerFrame1 = BitmapFactory.decodeResource(res, R.drawable.player_frame1);
		this.playerFrame2 = BitmapFactory.decodeResource(res, R.drawable.player_frame2);
		this.playerFrame3 = BitmapFactory.decodeResource(res, R.drawable.player_frame3);
		this.playerFrame4 = BitmapFactory.decodeResource(res, R.drawable.player_frame4);
		this.playerFrame5 = BitmapFactory.decodeResource(res, R.drawable.player_frame5);
		this.playerFrame6 = BitmapFactory.decodeResource(res, R.drawable.player_frame6);
		this.playerFrame7 = BitmapFactory.decodeResource(res, R.drawable.player_frame7);
		this.playerFrame8 = BitmapFactory.decodeResource(res, R.drawable.player_frame8);
		this.playerFrame9 = BitmapFactory.decodeResource(res, R.drawable.player_frame9);
		this.playerFrame10 = BitmapFactory.decodeResource(res, R.drawable.player_frame10);
		this.playerFrame11 = BitmapFactory.decodeResource(res, R.drawable.player_frame11);
		this.playerFrame12 = BitmapFactory.decodeResource(res, R.drawable.player_frame12);
		this.trailBitmap1 = BitmapFactory.decodeResource(res, R.drawable.trail1);
		this.trailBitmap2 = BitmapFactory.decodeResource(res, R.drawable.trail2);
		this.trailBitmap3 = BitmapFactory.decodeResource(res, R.drawable.trail3);
		this.trailBitmap4 = BitmapFactory.decodeResource(res, R.drawable.trail4);
		this.bandDrawable = res.getDrawable(R.drawable.band);
		this.healthBar = res.getDrawable(R.drawable.health_bar);
		this.healthBarBackground = res.getDrawable(R.drawable.health_bar_background);
		this.powerBar = res.getDrawable(R.drawable.power_bar);
		this.powerBarBackground = res.getDrawable(R.drawable.power_bar_background);
		this.distancePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.distancePaint.setColor(Color.WHITE);
		// Right aligned: the x passed to drawText marks where the text ends.
		this.distancePaint.setTextAlign(Paint.Align.RIGHT);
		this.powerLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.powerLabelPaint.setColor(Color.WHITE);
		this.powerLabelPaint.setTextSize(14.0F);
		this.sceneryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		this.sceneryPaint.setColor(Color.GREEN);
		this.sceneryPaint.setTextSize(16.0F);
		return;
	}

	/**
	 * Steering from AccelerometerListener (coarse) and GestureListener (fine).
	 */
	public final void onSlide(boolean isCoarse, float value) {
		// Tilt events start in onResume and may arrive before the first surface exists, hence the
		// null check. After surfaceDestroyed they still go to the stopped thread.
		if(this.thread != null) {
			this.thread.onSlide(isCoarse, value);
		}
		return;
	}

	public final boolean isPaused() {
		return this.paused;
	}

	public final void pause() {
		// Only the flag changes; no thread is stopped here.
		this.paused = true;
		return;
	}

	public final void resume() {
		this.paused = false;
		return;
	}

	/**
	 * Starts a new game on the holder's surface, at the difficulty that the "power" preference
	 * gives.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		Rect frame = holder.getSurfaceFrame();
		// Left and top are 0, and the size is the surface's at creation. surfaceChanged ignores
		// later size changes, so this Level keeps that size.
		this.screen = new Level(0, 0, frame.width(), frame.height());
		// Reads the same preferences file that Prefs and Analytics use.
		this.powerSetting = this.getContext().getSharedPreferences(Prefs.SHARED_PREFS_NAME, Context.MODE_PRIVATE).getInt("power", 40);
		// A Java thread can only be started once, so every new surface gets a new GameThread
		// rather than restarting the old one.
		this.thread = new GameThread(this, holder, this.getContext(), new ViewMessageHandler(this));
		// startGame comes before start, so the level is set before the loop runs.
		this.thread.startGame(this.screen);
		this.thread.start();
		return;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		return;
	}

	/**
	 * Stops the game loop and waits for it, so that it no longer draws on the surface.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		// setRunning(false) asks the loop to end, and join then blocks the UI thread until it has.
		// An interruption ends the wait early and is ignored.
		this.thread.setRunning(false);
		try {
			this.thread.join();
		} catch(InterruptedException e) {}
		return;
	}

	/**
	 * Game over, first step: the game loop stops.
	 */
	final void stopGame() {
		// Unlike surfaceDestroyed, there is no join here, so this returns without waiting for the
		// loop to end.
		this.thread.setRunning(false);
		return;
	}

	/**
	 * Game over, second step: GameoverActivity shows the final distance and the game screen
	 * closes.
	 */
	final void showGameover() {
		Intent intent = new Intent(this.parentActivity, GameoverActivity.class);
		intent.putExtra("distance", this.finalDistance);
		this.parentActivity.startActivity(intent);
		// Because the game screen is finished, back from the game-over screen doesn't return to a
		// finished game. Its new game button starts a fresh AgileBuddyActivity instead.
		this.parentActivity.finish();
		return;
	}
}
