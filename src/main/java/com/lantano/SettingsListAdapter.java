/*
 * Builds the settings rows from the activity's items and itemTypes arrays. A type 0 row shows
 * plain text, a type 1 row shows a check box bound to a saved key, and a type 2 row shows the
 * current start panel with a button that cycles it. Rows 0 and 1 show an arrow, and row 1 is
 * marked disabled unless its key is "true". Inflated rows are reused, so every visibility and
 * listener is set on each call.
 */
package com.lantano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class SettingsListAdapter extends BaseAdapter {
	View lastView = null;
	final SettingsActivity activity;

	SettingsListAdapter(SettingsActivity activity) {
		super();
		this.activity = activity;
	}

	public int getCount() {
		return this.activity.items.length;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(this.activity.context).inflate(
					R.layout.listitem_setting, null);
			view.setBackgroundResource(R.drawable.selector_likelist);

			Button panelButton = (Button) view.findViewById(R.id.btn);
			// The panel button's listener does not depend on the index, so it is attached only at
			// inflation and reused rows keep it.
			panelButton.setOnClickListener(new HomePanelClickListener(this));
		}

		TextView title = (TextView) view
				.findViewById(R.id.list_item_setting_text);
		ImageView icon = (ImageView) view
				.findViewById(R.id.list_item_setting_img);
		CheckBox checkBox = (CheckBox) view
				.findViewById(R.id.list_item_setting_check);
		Button button = (Button) view.findViewById(R.id.btn);
		checkBox.setFocusable(false);
		View arrow = view.findViewById(R.id.list_item_setting_arrow);

		// Only the first two rows show the arrow.
		if ((index == 0) || (index == 1))
			arrow.setVisibility(View.VISIBLE);
		else
			arrow.setVisibility(View.GONE);

		// The button and icon are hidden on each call so that a reused row starts clean; only type
		// 2 shows the button again.
		button.setVisibility(View.GONE);
		icon.setVisibility(View.GONE);
		// item types: 0 plain text, 1 check box, 2 start panel button
		if (this.activity.itemTypes[index] == 0) {
			checkBox.setVisibility(View.GONE);
			title.setText(this.activity.items[index]);
		} else {
			boolean isCheckItem = this.activity.itemTypes[index] == 1;
			if (isCheckItem) {
				title.setText(this.activity.items[index]);
				checkBox.setVisibility(View.VISIBLE);
				// A missing key is written as "false" first, so the equals call below has a value
				// to compare.
				if (this.activity.prefs.get(SettingsActivity.keys[index]) == null)
					this.activity.prefs.setProperty(
							SettingsActivity.keys[index], "false");

				boolean checked = this.activity.prefs
						.get(SettingsActivity.keys[index]).equals("true");
				// The row's own listener first: a reused row still has the one of the row it showed.
				checkBox.setOnCheckedChangeListener(new SettingCheckListener(this,
						index));
				checkBox.setChecked(checked);
			} else if (this.activity.itemTypes[index] == 2) {
				checkBox.setVisibility(View.GONE);
				button.setVisibility(View.VISIBLE);
				int mode = SettingsActivity.getFirstListMode();
				if (mode == 0)
					title.setText("启动默认面板：综合大厅");
				else if (mode == 1)
					title.setText("启动默认面板：游戏市场");
				else if (mode == 2)
					title.setText("启动默认面板：应用市场");
				else
					title.setText("启动默认面板：经典大厅");
			}

		}

		// The style is applied before the color because setTextAppearance also sets a text color,
		// which would override an earlier setTextColor.
		title.setTextAppearance(this.activity.context, R.style.textView_size15_black);
		title.setTextColor(this.activity.getResources().getColor(R.color._color_orange));

		boolean isSecondItem = index == 1;
		// Row 1 counts as enabled only when keys[1] holds exactly "true"; an unset key or "false"
		// appends "（已禁用）" to the title.
		boolean enabled = false;
		if (isSecondItem) {
			boolean isUnset = this.activity.prefs
					.get(SettingsActivity.keys[1]) == null;
			boolean isTrue = false;
			if (!isUnset) {
				boolean matches = this.activity.prefs
						.get(SettingsActivity.keys[1]).equals("true");
				isTrue = false;
				if (matches)
					isTrue = true;
			}

			enabled = isTrue;
		}

		if (isSecondItem && !enabled)
			title.append("（已禁用）");

		return view;
	}
}
