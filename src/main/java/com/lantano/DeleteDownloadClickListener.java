/*
 * Deletes the task's downloaded apk file on click, but only when AppUtils.allowDeleteDownload is
 * set.
 */
package com.lantano;

import android.view.View;

import dialog.LoadingDialog;

import com.lantano.utils.AppUtils;

/**
 * 删除下载点击监听
 */
final class DeleteDownloadClickListener implements
 View.OnClickListener {
    final TaskDetailActivity activity;

    DeleteDownloadClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (AppUtils.allowDeleteDownload) {
            // The confirmation alert is shown before the existence check, so it also appears when
            // there is no file to delete.
            LoadingDialog.alert(activity.context, "已删除下载的文件");
            if (activity.apkFile != null && activity.apkFile.exists()) {
                activity.apkFile.delete();
            }
        }
    }
}
