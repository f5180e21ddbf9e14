/*
 * Receives the account request that ExchangeFragment.onResume starts. A response is parsed into
 * the fragment's exchangeUser, and the response, finish and error cases each post a runnable to
 * the fragment's handler; onConnected does nothing.
 */
package com.lantano.slidingmenu;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;

final class ExchangeDataCallback implements ApiCallback {
  final ExchangeFragment fragment;

  ExchangeDataCallback(
      ExchangeFragment exchangeFragment) {
    this.fragment = exchangeFragment;
  }

  @Override
  public void onConnected() {
  }

  @Override
  public void onResponse(String responseString) {
    // exchangeUser is assigned before the update runnable is posted, because that runnable and the
    // row listeners it creates read it.
    fragment.exchangeUser = UserAccount.parseAgent(responseString);
    fragment.handler.post(new ExchangeDataUpdateRunnable(ExchangeDataCallback.this));
  }

  @Override
  public void onFinished() {
    fragment.handler.post(new ExchangeHideLoadingRunnable(ExchangeDataCallback.this));
  }

  @Override
  public void onError(String errorMsg) {
    fragment.handler.post(new ExchangeErrorToastRunnable(ExchangeDataCallback.this));
  }
}
