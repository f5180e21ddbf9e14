/*
 * Dialog callback that TaskLoadCallback uses when the request fails; confirming the error dialog
 * finishes the TaskDetailActivity.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * 加载失败时的结束监听
 */
final class ErrorFinishListener
 implements
        DialogCallback {
    final TaskLoadCallback callback;

    ErrorFinishListener(TaskLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        callback.activity.finish();
    }
}
