/*
 * Runs on the fragment's handler after an account response. It writes the balance and the fixed
 * 100-to-1 rate into the header as HTML, turns the credit string into an int and gives all five
 * exchange rows new listeners that carry that balance.
 */
package com.lantano.slidingmenu;

import android.text.Html;

import com.lantano.utils.AppUtils;

final class ExchangeDataUpdateRunnable implements Runnable {
  private final ExchangeDataCallback callback;

  ExchangeDataUpdateRunnable(ExchangeDataCallback exchangeDataCallback) {
    this.callback = exchangeDataCallback;
  }

  @Override
  public void run() {
    ExchangeFragment fragment = callback.fragment;

    // update top ui
    fragment.creditsText.setText(Html.fromHtml("余额："
        + AppUtils.red(fragment.exchangeUser.credit + "蚁币") + "<br />"
        + "汇率：100蚁币 = 1元人民币"));

    // prepare exchange constraint
    int credits = 0;
    // An empty or literal "null" credit counts as 0, so every row then shows a dialog. For
    // example, credit "1200" passes the free (100), Q coin (500), mobile card and Alipay (1000)
    // checks but not cash (5000).
    if (!fragment.exchangeUser.credit.equals("")
        && !fragment.exchangeUser.credit.equals("null")) {
      credits = Integer.parseInt(fragment.exchangeUser.credit);
    }

    // prepare on click listener
    fragment.freeExchangeView.setOnClickListener(new ExchangeFreeCoinClickListener(
        fragment, credits));
    // Each fetch replaces the previous listeners, so taps always compare against the latest
    // response.
    fragment.qqCoinView.setOnClickListener(new ExchangeQqCoinClickListener(fragment,
        credits));
    fragment.mobileCardView
        .setOnClickListener(new ExchangeMobileCardClickListener(fragment, credits));
    fragment.alipayView.setOnClickListener(new ExchangeAlipayClickListener(fragment,
        credits));
    fragment.cashView.setOnClickListener(new ExchangeCashClickListener(fragment,
        credits));
  }
}
