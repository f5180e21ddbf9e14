/*
 * Handles a tap on the mobile card row. A balance under 1000 coins shows the not-enough-coins
 * dialog; otherwise the account gets sequence 2, goes into SessionPrefs.payload, and
 * NewExchangeDetailActivity starts.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.NewExchangeDetailActivity;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

final class ExchangeMobileCardClickListener implements View.OnClickListener {
  final ExchangeFragment fragment;
  private final int coins;

  ExchangeMobileCardClickListener(ExchangeFragment exchangeFragment, int passedCoins) {
    this.fragment = exchangeFragment;
    this.coins = passedCoins;
  }

  @Override
  public void onClick(View v) {
    // For example, a balance of 999 gets the dialog, and 1000 proceeds.
    if (coins < 1000) {
      DialogHelper.show(fragment.context, "抱歉，您的蚁币不够");
    } else {
      fragment.exchangeUser.sequence = 2;
      SessionPrefs.payload = fragment.exchangeUser;
      final Intent exchangeDetail = new Intent(fragment.context,
          NewExchangeDetailActivity.class);
      fragment.startActivity(exchangeDetail);
    }
  }
}
