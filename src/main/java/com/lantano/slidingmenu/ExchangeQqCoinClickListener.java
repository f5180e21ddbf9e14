/*
 * Handles a tap on the Q coin row. The lowest paid threshold is 500 coins, and a passing tap sets
 * sequence 1 on the shared account before it is stored and the detail activity starts.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.NewExchangeDetailActivity;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

final class ExchangeQqCoinClickListener implements View.OnClickListener {
  final ExchangeFragment fragment;
  private final int coins;

  ExchangeQqCoinClickListener(ExchangeFragment exchangeFragment, int passedCoins) {
    this.fragment = exchangeFragment;
    this.coins = passedCoins;
  }

  @Override
  public void onClick(View v) {
    // For example, a balance of 499 shows the dialog, and 500 proceeds.
    if (coins < 500) {
      DialogHelper.show(fragment.context, "抱歉，您的蚁币不够");
    } else {
      fragment.exchangeUser.sequence = 1;
      SessionPrefs.payload = fragment.exchangeUser;
      final Intent exchangeDetail = new Intent(fragment.context,
          NewExchangeDetailActivity.class);
      fragment.startActivity(exchangeDetail);
    }
  }
}
