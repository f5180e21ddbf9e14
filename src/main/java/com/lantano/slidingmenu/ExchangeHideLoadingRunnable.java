/*
 * Posted from ExchangeDataCallback.onFinished to hide the fragment's loading view on the handler
 * once the account request ends.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class ExchangeHideLoadingRunnable implements Runnable {
  private final ExchangeDataCallback callback;

  ExchangeHideLoadingRunnable(ExchangeDataCallback exchangeDataCallback) {
    this.callback = exchangeDataCallback;
  }

  @Override
  public void run() {
    callback.fragment.loadingView.setVisibility(View.GONE);
  }
}
