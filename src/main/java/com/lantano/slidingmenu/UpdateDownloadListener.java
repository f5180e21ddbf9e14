/*
 * Download listener for an app update. Progress text and dialog dismissal are posted to the
 * fragment's handler as runnables. On success an install intent for the file is started, and on
 * failure the error text is shown.
 */
package com.lantano.slidingmenu;

import android.widget.TextView;

import com.lantano.utils.AppActions;

import dialog.LoadingDialog;

import java.io.File;

final class UpdateDownloadListener implements com.lantano.utils.DownloadListener {
	
	final LeftMenuFragment owner;

	private final LoadingDialog dialog;
	private final TextView progressText;
	
    UpdateDownloadListener(LeftMenuFragment leftmenufragment, LoadingDialog loadingdialog, TextView textview)
    {
    	owner = leftmenufragment;
        dialog = loadingdialog;
        progressText = textview;
    }

    @Override
	public final void onProgress(long totalBytes, long downloadedBytes, float speed, int progressPercent)
    {
        owner.handler.post(new ProgressTextRunnable(this, progressText, progressPercent));
    }

    @Override
	public final void onFinished(File file)
    {
        owner.handler.post(new DismissDialogRunnable(this, dialog));
        // The dismiss is only posted, while the install intent starts at once, so the install
        // screen can open before the dialog closes.
        owner.startActivity(AppActions.createInstallIntent(file));
    }

    @Override
	public final void onFailed(String s)
    {
        owner.handler.post(new DismissDialogRunnable(this, dialog));
        LoadingDialog.showMessage(owner.context, s);
    }
}
