package com.lantano;

import dialog.LoadingDialog;

/**
 * Shows the notice for a rejected exchange request in a dialog. ExchangeSubmitCallback posts it to
 * the handler, and the notice is empty for codes other than -2, -1 and 0.
 */
final class ShowNoticeRunnable implements Runnable {

    final ExchangeSubmitCallback callback;

    private final String message;

    ShowNoticeRunnable(ExchangeSubmitCallback
                               exchangesubmitcallback, String message) {
        this.callback = exchangesubmitcallback;
        this.message = message;
    }

    @Override
    public final void run() {
        LoadingDialog.showMessage(callback.activity.context, message);
    }
}
