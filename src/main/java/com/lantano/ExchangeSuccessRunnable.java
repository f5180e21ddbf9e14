/*
 * Shows, on the handler's thread, a dialog with the number of coins the exchange used. coins is
 * the Data value from the server response, and confirming the dialog closes the activity.
 */
package com.lantano;

import dialog.LoadingDialog;

final class ExchangeSuccessRunnable implements Runnable {

    final ExchangeSubmitCallback callback;

    private final int coins;

    ExchangeSuccessRunnable(ExchangeSubmitCallback
                                    exchangesubmitcallback, int coins) {
        this.callback = exchangesubmitcallback;
        this.coins = coins;
    }

    @Override
    public final void run() {
        LoadingDialog.showMessage(callback.activity.context, "兑换请求已提交，共消耗" + coins + "蚁币。", new ExchangeSuccessCallback(this));
    }
}
