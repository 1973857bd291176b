/*
 * Runs the game loop on its own thread: each pass advances the GameWorld unless the view is
 * paused, then draws one frame onto the surface and waits so that a pass takes at least 35 ms.
 * startGame must have built a world before the loop draws, since every frame reads this.engine;
 * onSlide forwards tilt or swipe input into the same world from other threads. Items are drawn in
 * a fixed order, so later ones cover earlier ones. When the world reaches phase 2 the thread posts
 * the distance to its Handler and stops.
 */
package com.talvobex.game.ninja_lite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.talvobex.game.ninja_lite.game.Analytics;
import com.talvobex.game.ninja_lite.game.BannerState;
import com.talvobex.game.ninja_lite.game.Blade;
import com.talvobex.game.ninja_lite.game.Combo;
import com.talvobex.game.ninja_lite.game.Effect;
import com.talvobex.game.ninja_lite.game.Enemy;
import com.talvobex.game.ninja_lite.game.Gauge;
import com.talvobex.game.ninja_lite.game.GameWorld;
import com.talvobex.game.ninja_lite.game.Level;
import com.talvobex.game.ninja_lite.game.Player;

import java.util.Iterator;

final class GameThread extends Thread {
	/**
	 * Time the pause image last changed visibility; 0 means the blink has not started for the
	 * current pause.
	 */
	private long blinkStartTime;
	private boolean blinkVisible;
	private Context context;
	private GameWorld engine;
	/**
	 * Holds the frame's start time, then is overwritten with that frame's elapsed time for the
	 * sleep calculation.
	 */
	private long frameStartTime;
	private Handler handler;
	/**
	 * Volatile so that writes from setRunning or startGame on other threads are seen at the loop's
	 * next check.
	 */
	private volatile boolean running;
	private SurfaceHolder surfaceHolder;
	final AgileBuddyView view;

	public GameThread(AgileBuddyView buddyView, SurfaceHolder holder, Context ctx, Handler messageHandler) {
		super();
		this.running = true;
		this.blinkStartTime = 0;
		this.blinkVisible = true;
		this.view = buddyView;
		this.surfaceHolder = holder;
		this.context = ctx;
		this.handler = messageHandler;
		return;
	}

	/**
	 * Maps bonus kinds 1 to 6 onto the matching view bitmap; any other kind gives null.
	 */
	private Bitmap bitmapForKind(int kind) {
		Bitmap bitmap;
		switch(kind) {
			case 1:
			bitmap = this.view.bonusBitmap1;
			break;
			case 2:
			bitmap = this.view.bonusBitmap2;
			break;
			case 3:
			bitmap = this.view.bonusBitmap3;
			break;
			case 4:
			bitmap = this.view.bonusBitmap4;
			break;
			case 5:
			bitmap = this.view.bonusBitmap5;
			break;
			case 6:
			bitmap = this.view.bonusBitmap6;
			break;
			default:
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * Draws a five-step fading trail for each enemy in state 1; any kind besides 1, 2 and 3 uses
	 * the fourth trail image.
	 */
	private void drawTrail(Canvas canvas) {
		for(Enemy enemy : this.engine.enemies) {
			int state = enemy.getState();
			int type = enemy.getKind();
			if(state == 1) {
				Bitmap trailBitmap = type == 1 ? this.view.trailBitmap1 : type == 2 ? this.view.trailBitmap2 : type == 3 ? this.view.trailBitmap3 : this.view.trailBitmap4;
				Paint paint = new Paint();
				paint.setColor(Color.BLACK);
				for(int step = 0; step < 5; step++) {
					// Steps 0 to 3 get alphas 5, 10, 20 and 30, while the last step keeps 225,
					// giving one strong copy after four faint ones.
					int alpha = 225;
					switch(step) {
						case 0:
						alpha = 5;
						break;
						case 1:
						alpha = 10;
						break;
						case 2:
						alpha = 20;
						break;
						case 3:
						alpha = 30;
						break;
						default:
						break;
					}
					paint.setAlpha(alpha);
					// Copies sit 8 pixels apart: step 0 is 24 above enemy.top, step 3 is at
					// enemy.top and step 4 is 8 below it.
					int trailY = enemy.top - (3 - step) * 8;
					canvas.drawBitmap(trailBitmap, enemy.left, trailY, paint);
				}
			}
		}
		return;
	}

	/**
	 * Replaces the world with a fresh one for the given level; an existing world first clears
	 * running, so a loop already going leaves after its current pass, and is then released.
	 */
	public final void startGame(Level level) {
		int difficultyLevel;
		if(this.engine != null) {
			this.running = false;
			this.engine.release();
		}
		// Maps powerSetting onto a difficulty from -2 to 5: below 10 gives -2, below 25 gives -1,
		// below 50 gives 0, then each band of 10 up to 90 adds one; 40 gives 0, 75 gives 3, and 90
		// or more gives 5.
		if(this.view.powerSetting < 10) {
			difficultyLevel = -2;
		} else if(this.view.powerSetting < 25) {
			difficultyLevel = -1;
		} else if(this.view.powerSetting < 50) {
			difficultyLevel = 0;
		} else if(this.view.powerSetting < 60) {
			difficultyLevel = 1;
		} else if(this.view.powerSetting < 70) {
			difficultyLevel = 2;
		} else if(this.view.powerSetting < 80) {
			difficultyLevel = 3;
		} else if(this.view.powerSetting < 90) {
			difficultyLevel = 4;
		} else {
			difficultyLevel = 5;
		}
		this.engine = new GameWorld(level, difficultyLevel);
		return;
	}

	public final void setRunning(boolean run) {
		this.running = run;
		return;
	}

	/**
	 * Does nothing before startGame has created a world; coarse input is an accelerometer reading,
	 * otherwise the value is a horizontal swipe offset.
	 */
	public final void onSlide(boolean isCoarse, float value) {
		if(this.engine != null) {
			if(isCoarse) {
				this.engine.setTiltFromAccel(value);
			} else {
				this.engine.setTiltFromOffset(value);
			}
		}
		return;
	}

	/**
	 * Each pass updates, draws inside the surface lock, posts, paces, then checks for game over.
	 * The inner try keeps a drawing error from skipping unlockCanvasAndPost; the outer one logs
	 * errors from sleeping or reporting so the loop keeps going.
	 */
	public final void run() {
		while(this.running) {
			try {
				this.frameStartTime = System.currentTimeMillis();
				Canvas canvas = null;
				try {
					// The world stays frozen while paused, but frames are still drawn so the pause
					// overlay can blink.
					if(!this.view.paused) {
						this.engine.update();
					}
					canvas = this.surfaceHolder.lockCanvas(null);
					synchronized(this.surfaceHolder) {
						int offset = this.engine.background.getOffset();
						int maxOffset = this.engine.background.getMaxOffset();
						int width = this.engine.background.getWidth();
						// The HUD effect advances once per drawn frame, even while the world is
						// paused.
						this.engine.getHud().tick();
						Bitmap backgroundBitmap = this.view.backgroundBitmap;
						// Past maxOffset the strip wraps: the first part is read from offset
						// downward and drawn at the top, then the second part from the bitmap's
						// top row is drawn directly below it.
						if(maxOffset < offset) {
							int firstHeight = this.engine.background.getFirstPartHeight();
							canvas.drawBitmap(backgroundBitmap, new Rect(0, offset, width, offset + firstHeight), new Rect(0, 0, width, firstHeight), null);
							int secondHeight = this.engine.background.getSecondPartHeight();
							canvas.drawBitmap(backgroundBitmap, new Rect(0, 0, width, secondHeight), new Rect(0, firstHeight, width, secondHeight + firstHeight), null);
						} else {
							int firstHeight = this.engine.background.getFirstPartHeight();
							canvas.drawBitmap(backgroundBitmap, new Rect(0, offset, width, offset + firstHeight), new Rect(0, 0, width, firstHeight), null);
						}
						Bitmap obstacleBitmap = null;
						Iterator<Blade> obstacles = this.engine.getObstacles().iterator();
						while(obstacles.hasNext()) {
							Blade obstacle = obstacles.next();
							int overlayType = obstacle.getOverlayType();
							// Overlay types 1 to 6 add an image 57 pixels above the obstacle (top
							// - 60 + 3), shifted right by its overlay offset.
							if(overlayType != 0) {
								switch(overlayType) {
									case 1:
									obstacleBitmap = this.view.obstacleOverlay1;
									break;
									case 2:
									obstacleBitmap = this.view.obstacleOverlay2;
									break;
									case 3:
									obstacleBitmap = this.view.obstacleOverlay3;
									break;
									case 4:
									obstacleBitmap = this.view.obstacleOverlay4;
									break;
									case 5:
									obstacleBitmap = this.view.obstacleOverlay5;
									break;
									case 6:
									obstacleBitmap = this.view.obstacleOverlay6;
									break;
									default:
									break;
								}
								canvas.drawBitmap(obstacleBitmap, obstacle.getLeft() + obstacle.getOverlayOffset(), obstacle.getTop() - 60 + 3, null);
							}
							// Types 1, 2, 4 and 5 pick their image from the broken, open or state
							// flag; 3, 6 and 7 have one fixed image, and any other type uses the
							// default.
							switch(obstacle.getType()) {
								case 1:
								obstacleBitmap = obstacle.isBroken() ? this.view.obstacle1Hit : this.view.obstacle1;
								break;
								case 2: {
								obstacleBitmap = obstacle.isOpen() ? this.view.obstacle2Open : this.view.obstacle2;
								break;
							}
								case 3: {
								obstacleBitmap = this.view.obstacle3;
								break;
							}
								case 4: {
								obstacleBitmap = obstacle.getState() != 0 ? this.view.obstacle4Alt : this.view.obstacle4;
								break;
							}
								case 5: {
								obstacleBitmap = obstacle.getState() == 0 ? this.view.obstacle5 : this.view.obstacle5Alt;
								break;
							}
								case 6: {
								obstacleBitmap = this.view.obstacle6;
								break;
							}
								case 7: {
								obstacleBitmap = this.view.obstacle7;
								break;
							}
								default: {
								obstacleBitmap = this.view.obstacleDefault;
								break;
							}
							}
							canvas.drawBitmap(obstacleBitmap, obstacle.getLeft(), obstacle.getTop(), null);
						}
						// Trails go after obstacles and before the player, so the player covers
						// them.
						this.drawTrail(canvas);
						int bandBottom = this.engine.progress.getY();
						// The band is 113 pixels tall and spans the screen width, with its bottom
						// edge at the progress marker's y.
						this.view.bandDrawable.setBounds(0, bandBottom - 113, this.view.screen.width, bandBottom);
						this.view.bandDrawable.draw(canvas);
						Player player = this.engine.getPlayer();
						// Phase 2 shows the dead-player image; otherwise frames 1 to 12 are scaled
						// into the player's bounds and any other frame uses the plain player
						// bitmap.
						if(this.engine.phase == 2) {
							canvas.drawBitmap(this.view.playerDeadBitmap, player.getLeft(), player.getTop(), null);
						} else {
							Bitmap playerBitmap;
							switch(player.getFrame()) {
								case 1:
								playerBitmap = this.view.playerFrame1;
								break;
								case 2:
								playerBitmap = this.view.playerFrame2;
								break;
								case 3:
								playerBitmap = this.view.playerFrame3;
								break;
								case 4:
								playerBitmap = this.view.playerFrame4;
								break;
								case 5:
								playerBitmap = this.view.playerFrame5;
								break;
								case 6:
								playerBitmap = this.view.playerFrame6;
								break;
								case 7:
								playerBitmap = this.view.playerFrame7;
								break;
								case 8:
								playerBitmap = this.view.playerFrame8;
								break;
								case 9:
								playerBitmap = this.view.playerFrame9;
								break;
								case 10:
								playerBitmap = this.view.playerFrame10;
								break;
								case 11:
								playerBitmap = this.view.playerFrame11;
								break;
								case 12:
								playerBitmap = this.view.playerFrame12;
								break;
								default:
								playerBitmap = this.view.playerBitmap;
							}
							canvas.drawBitmap(playerBitmap, null, new Rect(player.getLeft(), player.getTop(), player.getRight(), player.getBottom()), null);
						}
						BannerState bannerState = this.engine.getEvent();
						// A banner is drawn only while it has a type and its timer is still
						// positive.
						if(bannerState.type != 0 && bannerState.timer > 0) {
							canvas.drawBitmap(this.bitmapForKind(bannerState.type), bannerState.left, bannerState.top, null);
						}
						Gauge gauge = this.engine.gauge;
						// An active gauge is drawn twice at x=0, at its top and at its second y;
						// levels other than 1 to 3 fall back to the level 1 image.
						if(gauge.isActive()) {
							Bitmap gaugeBitmap;
							switch(gauge.getLevel()) {
								case 1:
								gaugeBitmap = this.view.gaugeBitmap1;
								break;
								case 2:
								gaugeBitmap = this.view.gaugeBitmap2;
								break;
								case 3:
								gaugeBitmap = this.view.gaugeBitmap3;
								break;
								default:
								gaugeBitmap = this.view.gaugeBitmap1;
							}
							canvas.drawBitmap(gaugeBitmap, 0.0F, gauge.getTop(), null);
							canvas.drawBitmap(gaugeBitmap, 0.0F, gauge.getSecondY(), null);
						}
						Combo combo = this.engine.getEffect();
						if(combo.isActive()) {
							int comboType = combo.getType();
							Bitmap comboSheet = comboType == 1 ? this.view.comboSheet1 : comboType == 2 ? this.view.comboSheet2 : this.view.comboSheet3;
							// Combo frames sit 78 pixels apart in the sheet and count from 1, so
							// frame 3 reads x 156 to 234 of an 84-pixel-high strip.
							int frameLeft = (combo.getFrame() - 1) * 78;
							Rect frameRect = new Rect(frameLeft, 0, frameLeft + 78, 84);
							int comboX;
							int comboY;
							// All types start 23 pixels left of the player; types 1 and 3 sit 18
							// above its top, the others 28.
							if(comboType != 1 && comboType != 3) {
								comboX = player.getLeft() - 23;
								comboY = player.getTop() - 28;
							} else {
								comboX = player.getLeft() - 23;
								comboY = player.getTop() - 18;
							}
							canvas.drawBitmap(comboSheet, frameRect, new Rect(comboX, comboY, comboX + 78, comboY + 84), null);
						}
						this.engine.scenery.draw(canvas, this.view.sceneryPaint);
						this.view.healthBarBackground.setBounds(this.view.screen.left + 6, this.view.screen.height - 13, this.view.screen.width - 6, this.view.screen.height - 5);
						this.view.healthBarBackground.draw(canvas);
						// The health bar's right edge runs from 7 to 313 with the ratio; 0.5 gives
						// 7 + 153 = 160.
						int healthRight = (int) (7.0F + 306.0F * this.engine.getHealthRatio());
						this.view.healthBar.setBounds(this.view.screen.left + 7, this.view.screen.height - 12, healthRight, this.view.screen.height - 6);
						this.view.healthBar.draw(canvas);
						float effectProgress = this.engine.getEffectRatio();
						// The power bar's right edge is 55 + 120 × ratio, so a full ratio of 1.0
						// reaches 175, the right edge of its background.
						if(effectProgress > 0.0F) {
							Paint.FontMetrics labelMetrics = this.view.powerLabelPaint.getFontMetrics();
							// Subtracting ascent plus descent shifts the baseline; with ascent -15
							// and descent 4 it lands at height - 19.
							canvas.drawText("Power", 5F, this.view.screen.height - 30.0F - (labelMetrics.descent + labelMetrics.ascent), this.view.powerLabelPaint);
							this.view.powerBarBackground.setBounds(this.view.screen.left + 55, this.view.screen.height - 27, 175, this.view.screen.height - 20);
							this.view.powerBarBackground.draw(canvas);
							this.view.powerBar.setBounds(this.view.screen.left + 55, this.view.screen.height - 27, (int) (effectProgress * 120F + 55F), this.view.screen.height - 20);
							this.view.powerBar.draw(canvas);
						}
						Effect hud = this.engine.getHud();
						int flashType = hud.getFlashType();
						// Type 1 uses the first flash image and any other nonzero type the second,
						// stretched over the whole screen.
						if(flashType != 0) {
							Bitmap flashBitmap = flashType == 1 ? this.view.flashBitmap1 : this.view.flashBitmap2;
							canvas.drawBitmap(flashBitmap, null, new Rect(0, 0, this.view.screen.width, this.view.screen.height), null);
						}
						// The bonus image fades with the HUD alpha; kinds outside 1 to 6 draw
						// nothing.
						if(hud.isActive()) {
							Bitmap bonusBitmap = this.bitmapForKind(hud.getKind());
							if(bonusBitmap != null) {
								int bonusX = hud.getPosition().x;
								int bonusY = hud.getPosition().y;
								int alpha = hud.getAlpha();
								Paint bonusPaint = new Paint();
								bonusPaint.setColor(Color.BLACK);
								bonusPaint.setAlpha(alpha);
								canvas.drawBitmap(bonusBitmap, bonusX, bonusY, bonusPaint);
							}
						}
						float textSize;
						String distanceText;
						// A nonzero text level shows the milestone enlarged by 3, 4 or 5 over the
						// paint's current size; level 0 shows the running distance at size 20.
						int textLevel = hud.getTextLevel();
						if(textLevel != 0) {
							textSize = this.view.distancePaint.getTextSize();
							distanceText = Integer.toString(hud.getMilestone()) + "m";
							switch(textLevel) {
								case 1:
								textSize += 3.0F;
								break;
								case 2:
								textSize += 4.0F;
								break;
								case 3:
								textSize += 5.0F;
								break;
								default:
								break;
							}
						} else {
							textSize = 20.0F;
							distanceText = Integer.toString(this.engine.getDistance()) + "m";
						}
						this.view.distancePaint.setTextSize(textSize);
						Paint.FontMetrics distanceMetrics = this.view.distancePaint.getFontMetrics();
						// With height 480 and descent 4.3 the baseline is 480 - 10 - (5 + 2) =
						// 463.
						int textY = this.view.screen.height - 10 - ((int)(Math.ceil(distanceMetrics.descent) + 2.0));
						canvas.drawText(distanceText, this.view.screen.width - 5, textY, this.view.distancePaint);
						// While paused, a black layer at alpha 150 dims the frame and the pause
						// image toggles every 800 ms.
						if(this.view.paused) {
							Rect overlayRect = new Rect(0, 0, this.view.screen.width, this.view.screen.height);
							Paint overlayPaint = new Paint();
							overlayPaint.setColor(Color.BLACK);
							overlayPaint.setAlpha(150);
							canvas.drawRect(overlayRect, overlayPaint);
							// The first paused frame starts the blink with the image visible.
							if(this.blinkStartTime == 0) {
								this.blinkStartTime = System.currentTimeMillis();
								this.blinkVisible = true;
							}
							if(System.currentTimeMillis() - this.blinkStartTime >= 800) {
								this.blinkStartTime = System.currentTimeMillis();
								this.blinkVisible = !this.blinkVisible;
							}
							if(this.blinkVisible) {
								canvas.drawBitmap(this.view.pauseBitmap, 59F, 80F, null);
							}
						} else {
							// Resetting the start time means the next pause again begins with the
							// image shown.
							this.blinkStartTime = 0;
						}
					}
				} catch(Exception e) {
					Log.d("", "Error at 'run' method", e);
				} finally {
					// Only a canvas that was actually locked is posted.
					if(canvas != null) {
						this.surfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
				// With the 35 ms target, a 20 ms frame sleeps 15 ms; a frame of 35 ms or more goes
				// on to the next pass at once.
				this.frameStartTime = System.currentTimeMillis() - this.frameStartTime;
				if(this.frameStartTime < 35) {
					Thread.sleep(35 - this.frameStartTime);
				}
				// Game over: report the distance to the view and stop the loop
				if(this.engine.phase == 2) {
					// Key "1" matches the one ViewMessageHandler reads into finalDistance;
					// clearing running ends the loop after this pass, so the report goes out once
					// per game.
					Analytics.logEvent(7);
					Message message = new Message();
					Bundle data = new Bundle();
					data.putInt("1", this.engine.getDistance());
					message.setData(data);
					this.handler.sendMessage(message);
					this.running = false;
				}
			} catch(Exception e) {
				Log.d("", "Error at 'run' method", e);
			}
		}
		return;
	}
}
