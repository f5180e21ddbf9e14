/*
 * Asks for confirmation before ending the task. The TaskWebActivity is finished only if the user
 * confirms, through FinishConfirmListener.
 */
package com.lantano;

import android.view.View;

import dialog.LoadingDialog;

/**
 * 结束确认点击监听
 */
final class FinishConfirmClickListener implements
 View.OnClickListener {
    final TaskWebActivity activity;

    FinishConfirmClickListener(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoadingDialog.confirm(activity.context,
                "要立即结束任务吗？", new FinishConfirmListener(this));
    }
}
