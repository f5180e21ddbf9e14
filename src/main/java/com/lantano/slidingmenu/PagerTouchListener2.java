/*
 * Disables the sliding menu on any move gesture over the pager unless page 0 is showing. Returning
 * false leaves the event for the pager to handle.
 */
package com.lantano.slidingmenu;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener2 implements View.OnTouchListener {
    final MainTabsFragment owner;

	PagerTouchListener2(MainTabsFragment tabFactory) {
        this.owner = tabFactory;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_MOVE && this.owner.currentPage != 0) {
			this.owner.slidingMenu.setSlidingEnabled(false);
		}
		return false;
	}
}
