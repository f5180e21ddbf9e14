package com.lantano.slidingmenu;

import dialogs.DialogCallback;
import dialogs.LoadingDialog;

/**
 * Dialog callback that ignores every event; the owner is stored but not read here.
 */
final class NoopDialogListener implements DialogCallback {

	/*
	 * (non-Javadoc)
	 * @see dialogs.DialogCallback#onDialogEvent(dialogs.LoadingDialog)
	 */
	@Override
	public final void onDialogEvent(final LoadingDialog dialog) {
	}

	final MenuFragment owner;

	NoopDialogListener(final MenuFragment owner) {
		this.owner = owner;
	}
}
