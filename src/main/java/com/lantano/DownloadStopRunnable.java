/*
 * Runnable that marks the listener activity's app as stopped downloading, shows the given message
 * in a dialog, and sets the download button label back to the install text.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.model.DownloadState;

final class DownloadStopRunnable
    implements Runnable
{
    final AppDetailDownloadListener task;
    private final String message;

    DownloadStopRunnable(AppDetailDownloadListener listener, String message)
    {
        task = listener;
        this.message = message;
    }

    public final void run()
    {
        task.activity.app.state = DownloadState.STATE_DOWNLOADING_STOP;
        LoadingDialog.show(task.activity.context,message);
        task.activity.downloadButton.setText("下载安装");
    }
}
