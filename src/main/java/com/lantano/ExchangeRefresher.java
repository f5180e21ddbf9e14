/*
 * Runs bindActions on the handler's thread after ExchangeDetailCallback has replaced userInfo.
 */
package com.lantano;

final class ExchangeRefresher implements Runnable {

    final ExchangeDetailCallback callback;

    ExchangeRefresher(ExchangeDetailCallback exchangedetailcallback) {
        this.callback = exchangedetailcallback;
    }

    @Override
    public final void run() {
        callback.activity.bindActions();
    }
}
