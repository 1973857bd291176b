/*
 * Holds the Prefs activity it was built with and finishes it on any click; nothing is written on
 * the way out.
 */
package com.talvobex.game.ninja_lite;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
	final Prefs prefs;

	BackButtonListener(Prefs prefs) {
		super();
		this.prefs = prefs;
		return;
	}

	/**
	 * Closes the options screen.
	 */
	public final void onClick(View view) {
		this.prefs.finish();
		return;
	}
}
