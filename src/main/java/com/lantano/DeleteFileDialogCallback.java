/*
 * On confirmation, deletes the item's downloaded APK when AppActions returns a file, then sets the
 * item back to STATE_NONE.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.model.DownloadState;
import com.lantano.utils.AppActions;

import java.io.File;

final class DeleteFileDialogCallback implements DialogCallback {
    final TaskDetailActivity activity;

    DeleteFileDialogCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        File apkFile = AppActions.getApkFile(activity.item);
        if (apkFile != null) {
            apkFile.delete();
        }
        // The state resets even when no file was returned, because the result of delete is not
        // consulted.
        activity.item.state = DownloadState.STATE_NONE;
    }
}
