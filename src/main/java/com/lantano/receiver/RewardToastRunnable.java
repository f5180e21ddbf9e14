/*
 * Shows a long toast with a reward message. The text is styled by AppUtils.yellow and converted
 * from HTML at construction, and it is shown through CheckAppService.appContext, which must be set
 * by then.
 */
package com.lantano.receiver;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

final class RewardToastRunnable implements Runnable {

	CharSequence message;
	final CreditRewardCallback owner;

	RewardToastRunnable(CreditRewardCallback owner, String message) {
		this.owner = owner;
		this.message = Html.fromHtml(AppUtils.yellow(message));
	}

	@Override
	public void run() {
		Toast.makeText(CheckAppService.appContext, message, Toast.LENGTH_LONG).show();
	}
}
