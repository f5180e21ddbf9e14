/*
 * A dialog callback whose event handler does nothing; it only stores the MenuFragment it was
 * created for.
 */
package com.lantano.slidingmenu;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class NoopDialogListener implements DialogCallback {

	/*
	 * (non-Javadoc)
	 * @see dialog.DialogCallback#onDialogEvent(dialog.LoadingDialog)
	 */
	@Override
	public final void onDialogEvent(final LoadingDialog dialog) {
	}

	final MenuFragment owner;

	NoopDialogListener(final MenuFragment owner) {
		this.owner = owner;
	}
}
