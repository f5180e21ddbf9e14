/*
 * Interprets the server's reply to an apply request. On success it shows the qualification message
 * and refreshes the task. On refusal or network error it shows a reason, resets and removes the
 * offer, then refreshes. onFinished hides the loading indicator that ApplyDialogCallback showed.
 * Refreshes are posted to the activity handler because the request starts on a timer thread.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class ApplyResultCallback implements ApiCallback {
    final ApplyDelayTask parent;
    private final ActiveOffer task;

    ApplyResultCallback(ApplyDelayTask parent, ActiveOffer task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        // OK is compared as the string "true"; any other value falls through to the Data codes.
        if (ApiClient.getJsonField(response, "OK").equals("true")) {
            LoadingDialog.showMessage(parent.parent.parent.activity.context, "您已获得免费充值资格！\n\n请于1小时内按要求充值并上传截屏，否则资格将被取消。");
            parent.parent.parent.activity.handler.post(new ApplySuccessRunnable(this));
            return;
        }
        String data = ApiClient.getJsonField(response, "Data");
        String message = "";
        // Data codes -1, -2 and -3 mean already granted, quota full and app not installed; every
        // other code gets the generic retry-later text.
        if (data.equals("-1")) {
            message = "已获得资格，不可以重复申请";
        } else if (data.equals("-2")) {
            message = "配额已满，请明天再来吧";
        } else if (data.equals("-3")) {
            message = "请先下载并安装该软件";
        } else {
            message = "申请失败，请稍后再试";
        }
        LoadingDialog.showMessage(parent.parent.parent.activity.context, message);
        // The offer is reset and dropped from OfferManager here and in onError, so a refused apply
        // does not stay held as an active offer.
        this.task.reset();
        OfferManager.removeOffer(this.task);
        parent.parent.parent.activity.handler.post(new ApplyFinishRunnable(this));
    }

    @Override
    public final void onFinished() {
        parent.parent.parent.activity.showLoading(false);
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.showMessage(parent.parent.parent.activity.context, "网络错误，申请失败，请稍后再试");
        this.task.reset();
        OfferManager.removeOffer(this.task);
        parent.parent.parent.activity.handler.post(new ApplyFinishRunnable(this));
    }
}
