/*
 * Bound to a CompoundButton of the Prefs screen, it writes to the shared preferences that
 * Analytics.play reads on every call, so the next sound already follows the new state.
 */
package com.talvobex.game.ninja_lite;

import android.widget.CompoundButton;

final class SoundsCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Prefs prefs;

	SoundsCheckListener(Prefs prefs) {
		super();
		this.prefs = prefs;
		return;
	}

	/**
	 * Stores the new state under "sounds" right away with a synchronous commit.
	 */
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		this.prefs.sharedPrefs.edit().putBoolean("sounds", isChecked).commit();
		return;
	}
}
