package com.talvobex.game.ninja_lite;

import android.app.AlertDialog;

/**
 * Callback for a score upload. Both success and failure first call GameoverActivity.access$000.
 */
final class UploadCallback implements com.scoreloop.client.android.core.a.o {
	final GameoverActivity activity;

	private UploadCallback(GameoverActivity gameoverActivity) {
		super();
		this.activity = gameoverActivity;
		return;
	}

	/**
	 * The byte argument is never read; it only gives a package-visible way to reach the private
	 * constructor.
	 */
	UploadCallback(GameoverActivity gameoverActivity, byte unused) {
		this(gameoverActivity);
		return;
	}

	@Override
	public final void a(com.scoreloop.client.android.core.a.n response) {
		GameoverActivity.access$000(this.activity);
		return;
	}

	/**
	 * On failure, offers a retry. Yes calls submitScore again and Cancel only closes the dialog.
	 */
	@Override
	public final void a(Exception error) {
		GameoverActivity.access$000(this.activity);
		new AlertDialog.Builder(this.activity).setTitle("Upload Failure!").setMessage("Network error, submit again?").setIcon(R.drawable.icon).setPositiveButton("Yes", new RetryDialogListener(this)).setNeutralButton("Cancel", new CancelDialogListener(this)).create().show();
		return;
	}
}
