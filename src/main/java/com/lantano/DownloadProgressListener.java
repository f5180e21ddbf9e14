/*
 * Reports an update download's progress on the splash screen. Each progress call sets the bar at
 * once and posts a text update to the activity's handler. A finished file is handed to the
 * installer, and a failure is shown as a message.
 */
package com.lantano;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;

import java.io.File;

final class DownloadProgressListener implements DownloadListener {

	final SplashNewActivity activity;
	private final ProgressBar progressBar;
	private final TextView progressText;

	DownloadProgressListener(SplashNewActivity activity, ProgressBar progressbar, TextView progressText) {
		super();
		this.activity = activity;
		this.progressBar = progressbar;
		this.progressText = progressText;
	}

	public void onProgress(long total, long tellRead, float rate, int percent) {
		// A new DownloadProgressUpdater carries this call's byte counts and rate, so each posted
		// update shows its own snapshot.
		this.activity.handler.post(new DownloadProgressUpdater(this,
				this.progressText, tellRead, total, rate));
		this.progressBar.setProgress(percent);
	}

	public void onFinished(File file) {
		Intent installIntent = AppActions.createInstallIntent(file);
		// The splash screen closes right after the installer is launched.
		this.activity.startActivity(installIntent);
		this.activity.finish();
	}

	public void onFailed(String errstr) {
		SplashNewActivity.showMessage(errstr,
				this.activity.context);
	}
}
