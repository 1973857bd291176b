/*
 * Button handler that only closes the dialog it belongs to, leaving the activity and the game as
 * they are.
 */
package com.talvobex.game.ninja_lite;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final AgileBuddyActivity activity;

	DismissDialogListener(AgileBuddyActivity buddyActivity) {
		super();
		this.activity = buddyActivity;
		return;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
		return;
	}
}
