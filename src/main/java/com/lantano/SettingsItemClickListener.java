/*
 * Forwards a settings row tap to SettingsActivity.openListPage with the row's position.
 */
package com.lantano;

import android.view.View;
import android.widget.AdapterView;

final class SettingsItemClickListener implements AdapterView.OnItemClickListener {

	final SettingsActivity activity;

	SettingsItemClickListener(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SettingsActivity.openListPage(this.activity, position);
	}
}
