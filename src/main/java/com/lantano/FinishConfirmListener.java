/*
 * Confirm handler for the end-task prompt raised by FinishConfirmClickListener; it finishes the
 * TaskWebActivity reached through that listener.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * 结束确认监听
 */
final class FinishConfirmListener
 implements
        DialogCallback {
    final FinishConfirmClickListener callback;

    FinishConfirmListener(FinishConfirmClickListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        callback.activity.finish();
    }
}
