/*
 * Shows the message built by UserInfoCallback as a short yellow toast, posted to the splash
 * activity's handler so it runs on that thread.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;
import com.lantano.utils.AppUtils;

final class WelcomeToastRunnable implements Runnable {
	private final String message;
	final UserInfoCallback owner;

	WelcomeToastRunnable(UserInfoCallback owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	public final void run() {
		// The yellow wrapper is HTML, hence Html.fromHtml.
		Toast.makeText(this.owner.owner.activity.context,
				Html.fromHtml(AppUtils.yellow(this.message)), Toast.LENGTH_SHORT).show();
	}
}
