/*
 * Clickable text span that asks the MenuFragment singleton to request settings and then shows the
 * sliding menu.
 */
package com.lantano.parts;

import android.text.style.ClickableSpan;
import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

final class MenuClickSpan extends ClickableSpan {
	final InfoViewUpdater owner;

	MenuClickSpan(InfoViewUpdater updater) {
		owner = updater;
	}

	@Override
	public final void onClick(View view) {
		MenuFragment.getInstance().requestSettings();
		MenuFragment.getInstance().showMenu();
	}
}
