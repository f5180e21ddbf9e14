/*
 * Handles a tap on the new-user free Q coin row. It checks the "settled" preference first: any
 * value other than "0" shows an already-exchanged dialog and hides the row. Otherwise a balance
 * under 100 shows the not-enough-coins dialog, and a balance of 100 or more sends the account with
 * sequence 0 to NewExchangeDetailActivity.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.NewExchangeDetailActivity;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

final class ExchangeFreeCoinClickListener implements View.OnClickListener {
  private final int freeCoins;

  final ExchangeFragment fragment;

  ExchangeFreeCoinClickListener(ExchangeFragment exchangeFragment,
      int passedCoins) {
    this.fragment = exchangeFragment;
    this.freeCoins = passedCoins;
  }

  @Override
  public void onClick(View v) {
    // The preference is read again at tap time, so a free exchange made after onActivityCreated
    // ran is still caught here.
    if (SessionPrefs.getStringPref(fragment.context, "settled").equals("0") == false) {
      DialogHelper.show(fragment.context, "抱歉，您刚才已经兑换过了，1Q币仅限兑换一次");
      fragment.freeExchangeView.setVisibility(View.GONE);
      fragment.freeExchangeSplit.setVisibility(View.GONE);
    } else if (freeCoins < 100) {
      DialogHelper.show(fragment.context, "抱歉，您的蚁币不够");
    } else {
      fragment.exchangeUser.sequence = 0;
      SessionPrefs.payload = fragment.exchangeUser;
      final Intent exchangeDetail = new Intent(fragment.context,
          NewExchangeDetailActivity.class);
      fragment.startActivity(exchangeDetail);
    }
  }
}
