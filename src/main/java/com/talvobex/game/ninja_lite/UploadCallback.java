/*
 * Receives the result of a score upload for the game-over screen. On failure it asks whether to
 * submit again: Yes goes to RetryDialogListener, Cancel to CancelDialogListener.
 */
package com.talvobex.game.ninja_lite;

import android.app.AlertDialog;

/**
 * Callback for a score upload. Both success and failure first close the progress dialog.
 */
final class UploadCallback implements com.scoreloop.client.android.core.a.o {
	final GameoverActivity activity;

	UploadCallback(GameoverActivity gameoverActivity) {
		super();
		this.activity = gameoverActivity;
		return;
	}

	@Override
	public final void a(com.scoreloop.client.android.core.a.n response) {
		this.activity.dismissProgress();
		return;
	}

	@Override
	public final void a(Exception error) {
		this.activity.dismissProgress();
		// The dialog is built on the game-over activity, so it shows over that screen once the
		// progress dialog is gone.
		new AlertDialog.Builder(this.activity).setTitle("Upload Failure!").setMessage("Network error, submit again?").setIcon(R.drawable.icon).setPositiveButton("Yes", new RetryDialogListener(this)).setNeutralButton("Cancel", new CancelDialogListener(this)).create().show();
		return;
	}
}
