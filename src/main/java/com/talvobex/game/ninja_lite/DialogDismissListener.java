/*
 * Receives a dialog's dismiss notice and ignores it; the stored activity reference is never used.
 */
package com.talvobex.game.ninja_lite;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {
	final AgileBuddyActivity activity;

	DialogDismissListener(AgileBuddyActivity buddyActivity) {
		super();
		this.activity = buddyActivity;
		return;
	}

	public final void onDismiss(DialogInterface dialog) {
		return;
	}
}
