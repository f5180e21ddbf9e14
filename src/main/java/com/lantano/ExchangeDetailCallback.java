/*
 * Receives the refreshed user profile for the exchange screen. The parsed response replaces
 * userInfo, but the credit and sequence already held are kept. ExchangeRefresher is then posted to
 * the handler, so bindActions runs on the handler's thread.
 */
package com.lantano;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class ExchangeDetailCallback implements ApiCallback {

    final NewExchangeDetailActivity activity;

    ExchangeDetailCallback(NewExchangeDetailActivity self) {
        this.activity = self;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String message) {
        // Saved before parsing because parseUser returns a new object whose values would otherwise
        // replace these.
        String credit = activity.userInfo.credit;
        int sequence = activity.userInfo.sequence;

        activity.userInfo = UserAccount.parseUser(message);
        activity.userInfo.credit = credit;
        activity.userInfo.sequence = sequence;

        activity.handler.post(new ExchangeRefresher(this));
    }

    @Override
    public final void onFinished() {
        activity.showLoading(false);
    }

    @Override
    public final void onError(String s) {
        // Only the server error code is acted on; other errors are ignored here.
        if (s.equals(ApiClient.serverErrorCode))
            activity.redirectToLogin();
    }
}
