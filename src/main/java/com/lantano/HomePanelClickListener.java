/*
 * Steps the settings list's default start panel on each button tap: it reads the current mode,
 * moves to the next of four, saves the result and relabels the row at once.
 */
package com.lantano;

import android.view.View;
import android.widget.TextView;
import com.lantano.utils.PersistentProperties;

final class HomePanelClickListener implements View.OnClickListener {
	final SettingsListAdapter adapter;

	HomePanelClickListener(SettingsListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View view) {
		// cycle through the four start panels
		int k = 1 + SettingsActivity.getFirstListMode();

		if (k >= 4)
			k = 0;

		// The new mode is saved as its decimal string under SettingsActivity.firstListKey.
		PersistentProperties.open(SettingsActivity.configPath).setProperty(
				SettingsActivity.firstListKey,
				new StringBuilder(String.valueOf(k)).toString());

		// The label sits in the same row as the button, so it is found through the button's parent
		// view.
		if (k == 0) {
			((TextView) ((View) view.getParent())
					.findViewById(R.id.list_item_setting_text))
					.setText("启动默认面板：综合大厅");
		} else if (k == 1) {
			((TextView) ((View) view.getParent())
					.findViewById(R.id.list_item_setting_text))
					.setText("启动默认面板：游戏市场");
		} else if (k == 2) {
			((TextView) ((View) view.getParent())
					.findViewById(R.id.list_item_setting_text))
					.setText("启动默认面板：应用市场");
		} else {
			((TextView) ((View) view.getParent())
					.findViewById(R.id.list_item_setting_text))
					.setText("启动默认面板：经典大厅");
		}
	}
}
