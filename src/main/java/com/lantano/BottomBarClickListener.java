/*
 * Click handler for one bottom-bar tab: it asks the bar's TabClickCallback whether to switch and,
 * unless that returns false, repaints the icons with this tab selected.
 */
package com.lantano;

import android.view.View;

final class BottomBarClickListener implements View.OnClickListener {
	
	final BottomBarView bar;

	BottomBarClickListener(BottomBarView bar, int p) {
		this.bar = bar;
		position = p;
	}
	
	private final int position;
	
	@Override
	public final void onClick(View v) {
		// With no callback set, every click switches the icons.
		boolean change = true;
		if (bar.tabListener != null)
			change = bar.tabListener.onTabClick(position);
		if (change)
			bar.setClickResChange(position);
	}
}
