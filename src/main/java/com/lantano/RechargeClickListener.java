/*
 * Starts a fixed recharge. It sets maxValue to 10 and minValue to 1000, builds a message with the
 * user's mobile number, and passes 10 as the requested credit to confirmExchange.
 */
package com.lantano;

import android.view.View;

final class RechargeClickListener implements View.OnClickListener {
    final NewExchangeDetailActivity activity;

    RechargeClickListener(NewExchangeDetailActivity self) {
        this.activity = self;
    }

    @Override
    public final void onClick(View p1) {
        String message = "手机号码：" + this.activity.userInfo.mobile + "<br /><br />1000个蚁币充值10元话费";

        activity.maxValue = 10;
        activity.minValue = activity.maxValue * 100;

        this.activity.confirmExchange(message, 10);
    }
}
