/*
 * Gates the Alipay option on a balance fixed when the listener is made; a short balance gets a
 * dialog, enough passes the account to the exchange detail screen.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;

import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

/**
 * Alipay exchange, sequence 3: needs at least 1000 coins of the balance shown.
 */
final class AlipayExchangeListener implements View.OnClickListener {
	final NewExchangeActivity activity;
	private final int coins;

	AlipayExchangeListener(NewExchangeActivity activity, int coins) {
		this.activity = activity;
		this.coins = coins;
	}

	@Override
	public final void onClick(View v) {
		// 999 coins is refused and 1000 is accepted.
		if (coins < 1000) {
			DialogHelper.show(activity.context, "抱歉，您的蚁币不够");
		} else {
			activity.user.sequence = 3;
			SessionPrefs.payload = activity.user;
			activity.startActivity(new Intent(activity.context, NewExchangeDetailActivity.class));
		}
	}
}
