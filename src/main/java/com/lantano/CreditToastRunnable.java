/*
 * Shows a long toast with a credit-reward message on the TaskWebActivity context; the text is
 * wrapped in yellow and parsed as HTML once, at construction.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

final class CreditToastRunnable implements Runnable {
	CharSequence message;
	final CreditRewardCallback owner;

	CreditToastRunnable(CreditRewardCallback owner, String message) {
		this.owner = owner;
		this.message = Html.fromHtml(AppUtils.yellow(message));
	}

	@Override
	public final void run() {
		Toast.makeText(this.owner.activity.context, this.message, Toast.LENGTH_LONG)
				.show();
	}
}
