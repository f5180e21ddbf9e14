/*
 * Dialog action that switches the menu fragment's bottom bar to its fourth tab through
 * MenuFragment.getInstance().
 */
package com.lantano.slidingmenu;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ConfirmTaskListener implements DialogCallback {
	
    final SlideMainActivity activity;

    ConfirmTaskListener(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onClick(final LoadingDialog dialog) {
		MenuFragment.getInstance().selectBottomTab4();
	}
}
