/*
 * Handles a tap on the cash exchange row with the same steps as the Alipay row, but with a
 * 5000-coin minimum and sequence 4 on the shared account before NewExchangeDetailActivity starts.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.NewExchangeDetailActivity;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

final class ExchangeCashClickListener implements View.OnClickListener {
  final ExchangeFragment fragment;
  private final int coins;

  ExchangeCashClickListener(ExchangeFragment fragment, int passedCoins) {
    this.fragment = fragment;
    this.coins = passedCoins;
  }

  @Override
  public void onClick(View v) {
    // For example, a balance of 4999 gets the dialog, while exactly 5000 passes and continues with
    // sequence 4.
    if (coins < 5000) {
      DialogHelper.show(fragment.context, "抱歉，您的蚁币不够");
    } else {
      fragment.exchangeUser.sequence = 4;
      SessionPrefs.payload = fragment.exchangeUser;
      final Intent exchangeDetail = new Intent(fragment.context,
          NewExchangeDetailActivity.class);
      fragment.startActivity(exchangeDetail);
    }
  }
}
