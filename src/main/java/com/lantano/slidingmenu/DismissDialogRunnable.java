/*
 * Dismisses the update download dialog when run; UpdateDownloadListener posts it to the fragment's
 * handler when a download finishes or fails.
 */
package com.lantano.slidingmenu;

import dialog.LoadingDialog;

final class DismissDialogRunnable implements Runnable {
	
	final UpdateDownloadListener parent;

	private final LoadingDialog dialog;

    DismissDialogRunnable(UpdateDownloadListener downloadlistener, LoadingDialog loadingdialog)
    {
    	parent = downloadlistener;
        dialog = loadingdialog;
    }

    @Override
	public final void run()
    {
        dialog.dismiss();
    }
}
