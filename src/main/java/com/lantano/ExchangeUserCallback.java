/*
 * Fetch callback for the exchange screen's account: the reply is parsed into activity.user, then
 * the balance is shown on the UI thread; errors toast the shared network message, and the loading
 * box is hidden when the request finishes.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

/**
 * Receives the account on each resume of NewExchangeActivity; the balance is shown and the rows
 * bound on the activity's handler.
 */
final class ExchangeUserCallback implements ApiCallback, Runnable {
	final NewExchangeActivity activity;

	ExchangeUserCallback(NewExchangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(String response) {
		// user is replaced before posting, so showBalance and the exchange listeners read the
		// fresh account.
		activity.user = UserAccount.parseAgent(response);
		activity.handler.post(this);
	}

	@Override
	public final void run() {
		NewExchangeActivity.showBalance(activity);
	}

	@Override
	public final void onFinished() {
		activity.showLoading(false);
	}

	@Override
	public final void onError(String message) {
		activity.handler.post(new Runnable() {
			public void run() {
				Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow(ApiClient.networkErrorMessage)), Toast.LENGTH_LONG).show();
			}
		});
	}
}
