/*
 * Ends a login attempt started from the locked banner page: it always clears lockPending, and only
 * a finished session posts ShowMainRunnable to the fragment's handler.
 */
package com.lantano.slidingmenu;

final class LockResultCallback implements com.lantano.UserSessionListener {

	/*
	 * (non-Javadoc)
	 * @see com.lantano.UserSessionListener#onSessionReady(com.lantano.UserSession)
	 */
	@Override
	public final void onSessionReady(final com.lantano.UserSession session) {
		lockHandler.owner.lockPending = false;
		if (session.isDone()) {
			lockHandler.owner.handler.post(new ShowMainRunnable(this));
		}
	}

	final LockClickHandler lockHandler;

	LockResultCallback(final LockClickHandler lockHandler) {
		this.lockHandler = lockHandler;
	}
}
