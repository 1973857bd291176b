/*
 * Handles Cancel on the upload-failure dialog by closing the dialog and nothing else, so no new
 * submit is started.
 */
package com.talvobex.game.ninja_lite;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final UploadCallback owner;

	CancelDialogListener(UploadCallback callback) {
		super();
		this.owner = callback;
		return;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		return;
	}
}
