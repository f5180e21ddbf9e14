package com.lantano;

import android.content.Intent;
import android.view.View;

import com.lantano.utils.AppState;
import com.lantano.utils.SessionPrefs;

import dialog.DialogHelper;

/**
 * Newcomer exchange, sequence 0: at least 100 coins, and only while "settled" is exactly "0".
 */
final class NewbieExchangeListener implements View.OnClickListener {
	final NewExchangeActivity activity;
	private final int coins;

	NewbieExchangeListener(NewExchangeActivity activity, int coins) {
		this.activity = activity;
		this.coins = coins;
	}

	@Override
	public final void onClick(View v) {
		// Rechecked here because the pref may change after the row was shown.
		if (!AppState.getPref(activity.context, "settled").equals("0")) {
			DialogHelper.show(activity.context, "抱歉，您刚才已经兑换过了，1Q币仅限兑换一次");
			activity.newbieRow.setVisibility(View.GONE);
			activity.newbieSplit.setVisibility(View.GONE);
		} else if (coins < 100) {
			DialogHelper.show(activity.context, "抱歉，您的蚁币不够");
		} else {
			activity.user.sequence = 0;
			SessionPrefs.payload = activity.user;
			activity.startActivity(new Intent(activity.context, NewExchangeDetailActivity.class));
		}
	}
}
