/*
 * Handles the server's answer to an exchange request. On success it stores the settled flag,
 * subtracts the coin amount in Data from userInfo.credit and posts the success dialog. On failure
 * it turns the message type and Data code into a notice. Dialogs are posted through
 * activity.handler, and onFinished posts RefreshRunnable to hide the loading indicator.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class ExchangeSubmitCallback implements ApiCallback {

    final NewExchangeDetailActivity activity;

    ExchangeSubmitCallback(NewExchangeDetailActivity self) {
        this.activity = self;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String message) {

        // An empty response is reported right away instead of through the handler.
        if (message == null || message.equals("")) {
            LoadingDialog.showMessage(activity.context, ApiClient.networkErrorMessage);
            return;
        }

        String ok = ApiClient.getJsonField(message, "OK");

        if (ok.equals("true")) {
            SessionPrefs.putStringPref(activity.context, "settled", "1");
            // credit is kept as a string, so it is parsed, reduced and written back. Example:
            // credit "5000" and Data "1000" leave "4000".
            int requestedCredit = Integer.parseInt(ApiClient.getJsonField(message, "Data"));
            int currentCredit = Integer.parseInt(activity.userInfo.credit) - requestedCredit;
            activity.userInfo.credit = new StringBuilder(String.valueOf(currentCredit)).toString();
            activity.handler.post(new ExchangeSuccessRunnable(this, requestedCredit));
        } else {
            String type = ApiClient.getMessage(message);
            String code = ApiClient.getJsonField(message, "Data");

            // A type other than the three listed gets the mobile-number label.
            type = type.equals("qb") ? "QQ号码" :
                    type.equals("cash") ? "银行账号" :
                            type.equals("alipay") ? "支付宝账号" : "手机号码";


            // Codes other than -2, -1 and 0 give an empty notice.
            String notice = code.equals("-2") ? "缺少" + type + "信息，请补充个人信息。" :
                    code.equals("-1") ? "非常抱歉，兑换服务已暂停，请稍后再来。" :
                            code.equals("0") ? "非常抱歉，余额不足。" : "";

            activity.handler.post(new ShowNoticeRunnable(this, notice));
        }
    }

    @Override
    public final void onFinished() {
        activity.handler.post(new RefreshRunnable(this));
    }

    @Override
    public final void onError(String errMessage) {
        activity.handler.post(new ShowErrorRunnable(this, errMessage));
    }
}
