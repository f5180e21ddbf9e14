/*
 * Saves a settings check box's state as "true" or "false" under the key for its row position, the
 * same form SettingsListAdapter reads back.
 */
package com.lantano;

import android.widget.CompoundButton;

final class SettingCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final int position;
	final SettingsListAdapter adapter;

	SettingCheckListener(SettingsListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		this.adapter.activity.prefs.setProperty(SettingsActivity.keys[this.position],
				Boolean.toString(button.isChecked()));
	}
}
