/*
 * Shows an exchange request's error message in a dialog. ExchangeSubmitCallback.onError posts it
 * to the activity's handler, so the dialog is built on that thread.
 */
package com.lantano;

import dialog.LoadingDialog;

final class ShowErrorRunnable implements Runnable {
    final ExchangeSubmitCallback callback;

    private final String message;

    ShowErrorRunnable(ExchangeSubmitCallback
                              exchangesubmitcallback, String message) {
        this.callback = exchangesubmitcallback;
        this.message = message;
    }

    @Override
    public final void run() {
        LoadingDialog.showMessage(callback.activity.context, message);
    }
}
