/*
 * Handles one of tab 1's three sort buttons. A click points the list at pageUrls[1] plus this
 * button's sortSuffixes entry and refreshes it. It then colours this button blue and the others
 * black.
 */
package com.lantano.slidingmenu;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.lantano.parts.MyScrolLoadListView;

final class SecondaryNavClickListener implements View.OnClickListener {
    private final MyScrolLoadListView listView;
	private final int index;
    private final  Button[] buttons;
    final MainTabsFragment owner;

	SecondaryNavClickListener(MainTabsFragment tabMgr, MyScrolLoadListView listView, int index, Button[] buttons) {
        this.owner = tabMgr;
		this.listView = listView;
		this.index = index;
        this.buttons = buttons;
	}

	@Override
	public final void onClick(View view) {
		// For example, the button at index 2 loads pageUrls[1] + "&sort=download".
		this.listView.setBaseUrl(this.owner.pageUrls[1] + this.owner.sortSuffixes[this.index]);
		this.listView.refresh();

		for (int i = 0; i < this.buttons.length; i++) {
			if (i == this.index) {
                this.buttons[i].setTextColor(Color.rgb(55, 160, 254));
			} else {
                this.buttons[i].setTextColor(Color.BLACK);
			}
		}
	}

}
