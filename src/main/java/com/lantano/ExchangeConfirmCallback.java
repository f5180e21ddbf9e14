/*
 * Runs when the user confirms an exchange. It submits the exchange through settleExchange with the
 * type name for userInfo.sequence and the current minValue and maxValue, then shows the loading
 * indicator.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ExchangeConfirmCallback implements DialogCallback {
    final NewExchangeDetailActivity activity;

    ExchangeConfirmCallback(NewExchangeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog loadingdialog) {
        activity.settleExchange(
                activity.typeNames[activity.userInfo.sequence],
                activity.minValue, activity.maxValue);
        activity.showLoading(true);
    }
}
