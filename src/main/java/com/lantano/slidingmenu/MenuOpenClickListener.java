/*
 * Click listener that re-enables both the sliding menu and its content sliding on the owning
 * MenuFragment.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class MenuOpenClickListener implements View.OnClickListener {
    final MenuFragment owner;

	MenuOpenClickListener(MenuFragment menuFragment) {
        this.owner = menuFragment;
	}

    @Override
    public final void onClick(View v) {
		owner.slidingMenu.setSlidingEnabled(true);
		owner.slidingMenu.setSlidingContentEnabled(true);
    }
}
