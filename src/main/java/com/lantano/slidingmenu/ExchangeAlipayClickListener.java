/*
 * Handles a tap on the Alipay exchange row: a balance under 1000 coins shows the not-enough-coins
 * dialog. Otherwise it sets the fragment's account sequence to 3, stores that account in
 * SessionPrefs.payload and starts NewExchangeDetailActivity.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.NewExchangeDetailActivity;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

final class ExchangeAlipayClickListener implements View.OnClickListener {
  final ExchangeFragment fragment;
  /**
   * The balance captured when ExchangeDataUpdateRunnable built this listener; a newer balance
   * arrives only with a new listener.
   */
  private final int coins;

  ExchangeAlipayClickListener(ExchangeFragment fragment, int passedCoins) {
    this.fragment = fragment;
    this.coins = passedCoins;
  }

  @Override
  public void onClick(View v) {
    if (coins < 1000) {
      DialogHelper.show(fragment.context, "抱歉，您的蚁币不够");
    } else {
      fragment.exchangeUser.sequence = 3;
      SessionPrefs.payload = fragment.exchangeUser;
      final Intent exchangeDetail = new Intent(fragment.context,
          NewExchangeDetailActivity.class);
      fragment.startActivity(exchangeDetail);
    }
  }
}
