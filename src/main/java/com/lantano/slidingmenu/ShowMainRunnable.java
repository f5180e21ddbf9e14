/*
 * Runs on the banner fragment's handler once the login session from the locked page is done,
 * showing the main content and then selecting bottom tab 2.
 */
package com.lantano.slidingmenu;

final class ShowMainRunnable implements Runnable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		((SlideMainActivity) resultHandler.lockHandler.owner.getActivity()).showContent();
		MenuFragment.getInstance().selectBottomTab(2, true);
	}

	final LockResultCallback resultHandler;

	ShowMainRunnable(final LockResultCallback resultHandler) {
		this.resultHandler = resultHandler;
	}
}
