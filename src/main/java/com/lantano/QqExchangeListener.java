/*
 * Handles the QQ-coin choice with the balance given at construction, not a fresh one; short
 * balances get a dialog and enough coins send the tagged account to the detail screen.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;

import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

/**
 * QQ-coin exchange, sequence 1: needs at least 500 coins of the balance shown.
 */
final class QqExchangeListener implements View.OnClickListener {
	final NewExchangeActivity activity;
	private final int coins;

	QqExchangeListener(NewExchangeActivity activity, int coins) {
		this.activity = activity;
		this.coins = coins;
	}

	@Override
	public final void onClick(View v) {
		// 499 is refused; 500 proceeds.
		if (coins < 500) {
			DialogHelper.show(activity.context, "抱歉，您的蚁币不够");
		} else {
			activity.user.sequence = 1;
			SessionPrefs.payload = activity.user;
			activity.startActivity(new Intent(activity.context, NewExchangeDetailActivity.class));
		}
	}
}
