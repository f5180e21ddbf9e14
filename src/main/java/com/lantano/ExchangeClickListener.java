/*
 * Checks the requested coin amount and builds the confirmation text before calling
 * confirmExchange. The amount must not be empty, must be below the user's credit and must be at
 * least typeRates for userInfo.sequence. The message shows the account detail that matches
 * sequence: 0 and 1 the qq field, 2 mobile, 3 aliPayAccount, 4 the bank fields. It ends with the
 * minValue and maxValue set by CoinAmountWatcher.
 */
package com.lantano;

import android.view.View;

import dialog.LoadingDialog;

final class ExchangeClickListener implements View.OnClickListener {
    final NewExchangeDetailActivity activity;

    ExchangeClickListener(NewExchangeDetailActivity self) {
        this.activity = self;
    }

    @Override
    public final void onClick(View p1) {
        // The empty check short-circuits, so an empty field never reaches parseInt.
        if (activity.amountEdit2.getText().toString().trim().equals("") || Integer.parseInt(activity.amountEdit2.getText().toString()) >= Integer.parseInt(activity.userInfo.credit)) {
            LoadingDialog.showMessage(activity.context, "请输入正确的数量");
        } else {
            int requestedCredit = Integer.parseInt(activity.amountEdit2.getText().toString());

            // Example: with typeRates[sequence] at 1000, an input of 800 shows the minimum message
            // and nothing is sent.
            if (requestedCredit < activity.typeRates[activity.userInfo.sequence]) {
                LoadingDialog.showMessage(activity.context, "您兑换的数量少于" + activity.typeRates[activity.userInfo.sequence]);
            } else {
                // A sequence outside 0 to 4 leaves the message empty, and confirmExchange still
                // runs.
                String message = "";

                if (activity.userInfo.sequence == 0) {
                    message = "QQ号码：" + activity.userInfo.qq + "<br /><br />" + activity.minValue + "蚁币兑换" + activity.maxValue + "个Q币";
                } else if (this.activity.userInfo.sequence == 1) {
                    message = "QQ号码：" + activity.userInfo.qq + "<br /><br />" + activity.minValue + "蚁币兑换" + activity.maxValue + "个Q币";
                } else if (this.activity.userInfo.sequence == 2) {
                    message = "电话号码：" + this.activity.userInfo.mobile + "<br /><br />" + activity.minValue + "蚁币兑换" + activity.maxValue + "元话费";
                } else if (this.activity.userInfo.sequence == 3) {
                    message = "支付宝账号：" + this.activity.userInfo.aliPayAccount + "<br /><br />" + activity.minValue + "蚁币兑换" + activity.maxValue + "元支付宝";
                } else if (this.activity.userInfo.sequence == 4) {
                    message = "银行账号：" + this.activity.userInfo.bankAccount + "<br />银行户名：" + this.activity.userInfo.bankAccountName + "<br />开户银行：" + this.activity.userInfo.bank + "<br /><br />" + activity.minValue + "蚁币兑换" + activity.maxValue + "元现金";
                }

                // requestedCredit is the raw field value, while the message text uses minValue and
                // maxValue.
                activity.confirmExchange(message, requestedCredit);
            }
        }
    }
}
