/*
 * Hides the exchange screen's loading indicator on the handler's thread once a submit request
 * finishes.
 */
package com.lantano;

final class RefreshRunnable implements Runnable {

    final ExchangeSubmitCallback callback;

    RefreshRunnable(ExchangeSubmitCallback exchangesubmitcallback) {
        this.callback = exchangesubmitcallback;
    }

    @Override
    public final void run() {
        callback.activity.showLoading(false);
    }
}
