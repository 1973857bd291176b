/*
 * Saves the vibrate check box state under the "vibrate" key of the Prefs screen's shared
 * preferences on each change, committing right away.
 */
package com.talvobex.game.ninja_lite;

import android.widget.CompoundButton;

final class VibrateCheckListener implements CompoundButton.OnCheckedChangeListener {
	final Prefs prefs;

	VibrateCheckListener(Prefs prefs) {
		super();
		this.prefs = prefs;
		return;
	}

	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			this.prefs.sharedPrefs.edit().putBoolean("vibrate", true).commit();
		} else {
			this.prefs.sharedPrefs.edit().putBoolean("vibrate", false).commit();
		}
		return;
	}
}
