/*
 * Lets the game's drawing loop run without a real surface: every lockCanvas gives a new canvas
 * over one shared 320×480 bitmap, so the last frame drawn stays in it, and unlockCanvasAndPost
 * only counts the post.
 */
package com.talvobex.game.ninja_lite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.talvobex.game.ninja_lite.game.GameWorld;

import java.lang.reflect.Field;

/**
 * Stands in for the phone's screen: a SurfaceHolder whose canvas draws into a bitmap. It counts
 * the frames posted to it.
 */
final class PhoneScreen implements SurfaceHolder {
	final Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
	/**
	 * The game thread increments this and the test thread polls it, so it is volatile.
	 */
	volatile int frames;

	/** The world of the game that the view's thread plays. */
	static GameWorld world(AgileBuddyView view) throws Exception {
		// If the engine field of GameThread is renamed, this throws NoSuchFieldException in every
		// test that calls it.
		Field engine = GameThread.class.getDeclaredField("engine");
		engine.setAccessible(true);
		return (GameWorld) engine.get(view.thread);
	}

	public Canvas lockCanvas() {
		return new Canvas(this.bitmap);
	}

	public Canvas lockCanvas(Rect dirty) {
		return this.lockCanvas();
	}

	public void unlockCanvasAndPost(Canvas canvas) {
		this.frames++;
	}

	public Rect getSurfaceFrame() {
		return new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
	}

	public void addCallback(Callback callback) {}
	public void removeCallback(Callback callback) {}
	public boolean isCreating() { return false; }
	public void setType(int type) {}
	public void setFixedSize(int width, int height) {}
	public void setSizeFromLayout() {}
	public void setFormat(int format) {}
	public void setKeepScreenOn(boolean screenOn) {}
	public Surface getSurface() { return null; }
}
