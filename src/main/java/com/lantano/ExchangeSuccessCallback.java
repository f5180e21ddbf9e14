/*
 * Closes the exchange screen when the user confirms the success dialog. It reaches the activity
 * through the runnable and submit callback that created it.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ExchangeSuccessCallback implements DialogCallback {

    final ExchangeSuccessRunnable runnable;

    ExchangeSuccessCallback(ExchangeSuccessRunnable exchangesuccessrunnable) {
        this.runnable = exchangesuccessrunnable;
    }

    @Override
    public final void onConfirm(LoadingDialog loadingdialog) {
        runnable.callback.activity.finish();
    }
}
