/*
 * Close handler for the buy-horse screen: it finishes the screen, then asks the menu fragment
 * singleton to request settings.
 */
package com.lantano;

import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

final class BuyHorseCloseListener implements View.OnClickListener {
	final BuyHorseActivity activity;
	BuyHorseCloseListener(BuyHorseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		MenuFragment.getInstance().requestSettings();
	}
}
