/*
 * Handles the game-over message from GameThread: stores the distance under key "1" in the view,
 * then stops the game and shows the game-over screen, or only logs when the view has no parent
 * activity.
 */
package com.talvobex.game.ninja_lite;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ViewMessageHandler extends Handler {
	final AgileBuddyView view;

	ViewMessageHandler(AgileBuddyView buddyView) {
		super();
		this.view = buddyView;
		return;
	}

	public final void handleMessage(Message msg) {
		this.view.finalDistance = msg.getData().getInt("1");
		if(this.view.parentActivity != null) {
			this.view.stopGame();
			this.view.showGameover();
		} else {
			Log.v("View", "mParentActivity is null");
		}
		return;
	}
}
