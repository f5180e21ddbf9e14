/*
 * Handles the splash screen's version check. It stores the bulletin version, then either starts
 * login and schedules the move to the next screen, or posts the update dialog when the server's
 * versionCode is newer. Errors are shown as a message.
 */
package com.lantano;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class SplashVersionCallback implements ApiCallback {
	final SplashNewActivity activity;

	SplashVersionCallback(SplashNewActivity activity) {
		this.activity = activity;
	}

	public void onConnected() {
	}
	public void onResponse(String result) {
		// Both fields go through Integer.parseInt, so a non-numeric value throws
		// NumberFormatException out of onResponse.
		int versionCode = Integer.parseInt(ApiClient.getJsonField(result,
				"versionCode"));
		SessionPrefs.retryCount = Integer
				.parseInt(ApiClient
						.getJsonField(result,
								"bulletinVersion"));
		// Equal versions count as current: a server versionCode equal to SessionPrefs.VERSION_CODE
		// skips the update dialog.
		if (versionCode <= SessionPrefs.VERSION_CODE) {
			// While an upload is in progress, login is skipped and only the delayed move to the
			// next screen runs.
			if (UploadImgActivity.uploading) {
				this.activity.handler.postDelayed(new SplashVersionRunnable(this), 1500L);
			} else {
				UserSession.getInstance(this.activity.context)
						.addListener(new UserInfoCallback(this)).login(true);

				this.activity.handler.postDelayed(new SplashJumpRunnable(this), 1500L);
			}
		} else {
			// a newer version is available
			this.activity.handler.post(new UpdateDialogRunnable(this, result));
		}
	}

	public void onFinished() {
	}

	public void onError(String errstr) {
		SplashNewActivity.showMessage(errstr, this.activity.context);
	}
}
