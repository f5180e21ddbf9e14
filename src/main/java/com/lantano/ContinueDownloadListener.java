/*
 * On a dialog click, cancels the running download task. The DownloadPauseCallback passed along
 * marks the download as stopped once the cancel completes.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ContinueDownloadListener implements DialogCallback {
	final AppDetailActivity activity;

	ContinueDownloadListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(LoadingDialog dialog) {
		this.activity.downloadTask.cancel(false, new DownloadPauseCallback(this));
	}
	
}
