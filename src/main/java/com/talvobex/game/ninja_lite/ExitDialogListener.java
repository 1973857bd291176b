/*
 * Button handler that closes its dialog and then finishes the owning activity, which leaves the
 * game screen.
 */
package com.talvobex.game.ninja_lite;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final AgileBuddyActivity activity;

	ExitDialogListener(AgileBuddyActivity buddyActivity) {
		super();
		this.activity = buddyActivity;
		return;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		this.activity.finish();
		return;
	}
}
