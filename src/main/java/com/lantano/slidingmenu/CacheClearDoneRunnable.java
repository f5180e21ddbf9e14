/*
 * Runs on the left menu's handler after the cache clear finishes, closing the loading dialog
 * before showing the result text through the left menu fragment's context.
 */
package com.lantano.slidingmenu;

import dialog.LoadingDialog;

final class CacheClearDoneRunnable implements Runnable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		this.dialog.dismiss();
		LoadingDialog.showMessage(owner.owner.context, message);
	}

	final CacheClearTask owner;

	CacheClearDoneRunnable(final CacheClearTask owner,
			final LoadingDialog dialog, final String message) {
		this.owner = owner;
		this.dialog = dialog;
		this.message = message;
	}

	private final String message;
	private final LoadingDialog dialog;
}
