/*
 * On a dialog confirm, starts the activity's download task and marks the app as downloading.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.model.DownloadState;

final class DownloadConfirmListener implements DialogCallback {
	final AppDetailActivity activity;

	DownloadConfirmListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(LoadingDialog dialog) {
		// The task is started first, so the state becomes downloading only after a start has been
		// requested.
		this.activity.startDownloadTask();
		this.activity.app.state = DownloadState.STATE_DOWNLOADING;
		DownloadState state = this.activity.app.state;
		DownloadState installedOld = DownloadState.STATE_INSTALLED_OLD;
	}

}
