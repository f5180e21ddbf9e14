/*
 * Starts the apply flow by showing a confirmation dialog that quotes the task title. Confirming it
 * runs ApplyDialogCallback with the same TaskInfo, and the chain of callbacks reaches this
 * activity through parent links.
 */
package com.lantano;

import android.view.View;

import dialog.LoadingDialog;

import com.lantano.offers.TaskInfo;

final class ApplyConfirmClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    private final TaskInfo appInfo;

    ApplyConfirmClickListener(TaskDetailActivity activity, TaskInfo appInfo) {
        this.activity = activity;
        this.appInfo = appInfo;
    }

    @Override
    public final void onClick(View view) {
        LoadingDialog.showConfirm(activity.context, "您要申请的是”" + appInfo.title + "“，要继续吗？", new ApplyDialogCallback(this, appInfo));
    }
}
