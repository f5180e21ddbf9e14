/*
 * Posted by ExchangeDataCallback.onError. It shows a long toast with
 * ApiClient.networkErrorMessage, coloured through AppUtils.yellow and rendered as HTML; the error
 * text passed to onError is not displayed.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ExchangeErrorToastRunnable implements Runnable {
  final ExchangeDataCallback callback;

  ExchangeErrorToastRunnable(ExchangeDataCallback exchangeDataCallback) {
    this.callback = exchangeDataCallback;
  }

  @Override
  public void run() {
    Toast.makeText(
        callback.fragment.context,
        Html.fromHtml(AppUtils.yellow(ApiClient.networkErrorMessage)),
        Toast.LENGTH_LONG).show();
  }
}
