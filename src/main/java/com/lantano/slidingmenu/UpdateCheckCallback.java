/*
 * Handles the update-check reply by comparing the server versionCode with
 * SessionPrefs.VERSION_CODE and posting either an update notice or a latest-version runnable to
 * the fragment's handler. Errors are posted as a message, and the loading dialog closes in
 * onFinished.
 */
package com.lantano.slidingmenu;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import dialog.LoadingDialog;

final class UpdateCheckCallback implements ApiCallback {

	/*
	 * (non-Javadoc)
	 * @see com.lantano.utils.ApiCallback#onConnected()
	 */
	@Override
	public final void onConnected() {
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lantano.utils.ApiCallback#onResponse(java.lang.String)
	 */
	@Override
	public final void onResponse(final String response) {
		String versionCodeString;
		versionCodeString = ApiClient.getJsonField(response, "versionCode");
		// A missing or non-numeric field makes parseInt throw NumberFormatException, which is not
		// caught here.
		int versionCode = Integer.parseInt(versionCodeString);
		// For example, server 42 against local 41 posts the notice with the full response; an
		// equal or lower server value posts LatestVersionRunnable.
		if (versionCode > SessionPrefs.VERSION_CODE) {
			owner.handler.post(new UpdateNoticeRunnable(this, response));
		} else {
			owner.handler.post(new LatestVersionRunnable(this));
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.lantano.utils.ApiCallback#onFinished()
	 */
	@Override
	public final void onFinished() {
		this.dialog.dismiss();
	}

	/*
	 * (non-Javadoc)
	 * @see com.lantano.utils.ApiCallback#onError(java.lang.String)
	 */
	@Override
	public final void onError(final String error) {
		owner.handler.post(new ShowMessageRunnable(this, error));
	}

	final LeftMenuFragment owner;
	private final LoadingDialog dialog;

	UpdateCheckCallback(final LeftMenuFragment owner,
			final LoadingDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
}
