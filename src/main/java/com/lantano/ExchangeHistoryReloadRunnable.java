/*
 * Posted to the activity handler after the history list finishes loading. It calls
 * AppUtils.showNotice with the activity's context.
 */
package com.lantano;

import com.lantano.utils.AppUtils;

final class ExchangeHistoryReloadRunnable implements Runnable {
    final ExchangeHistoryLoader parent;

    ExchangeHistoryReloadRunnable(ExchangeHistoryLoader exchangeHistoryLoader) {
        this.parent = exchangeHistoryLoader;
    }

    @Override
    public final void run() {
        AppUtils.showNotice(this.parent.activity.context);
    }
}
