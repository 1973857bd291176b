/*
 * Yes button of the upload-failure dialog: closes the dialog, then calls the game-over activity's
 * submitScore again.
 */
package com.talvobex.game.ninja_lite;

import android.content.DialogInterface;

final class RetryDialogListener implements DialogInterface.OnClickListener {
	final UploadCallback owner;

	RetryDialogListener(UploadCallback callback) {
		super();
		this.owner = callback;
		return;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		this.owner.activity.submitScore();
		return;
	}
}
