/*
 * Dialog callback that TaskLoadCallback uses for an empty response body; confirming the network
 * error dialog finishes the TaskDetailActivity.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * 返回数据为空时的结束监听
 */
final class SuccessFinishListener
 implements
        DialogCallback {
    final TaskLoadCallback callback;

    SuccessFinishListener(TaskLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        callback.activity.finish();
    }
}
