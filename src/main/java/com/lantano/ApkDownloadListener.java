package com.lantano;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;

import java.io.File;

/**
 * The client update's download on SplashActivity: progress goes to its bar and text, a finished
 * apk goes to the installer and the splash closes. SplashNewActivity's DownloadProgressListener
 * does the same for the newer splash.
 */
final class ApkDownloadListener implements DownloadListener {

	final SplashActivity activity;
	private final ProgressBar progressBar;
	private final TextView progressText;

	ApkDownloadListener(SplashActivity activity, ProgressBar progressBar, TextView progressText) {
		this.activity = activity;
		this.progressBar = progressBar;
		this.progressText = progressText;
	}

	public void onProgress(long total, long done, float rate, final int percent) {
		// The text is set on the activity's handler; the bar takes the value from any thread.
		this.activity.handler.post(new Runnable() {
			public void run() {
				progressText.setText(percent + "%");
			}
		});
		this.progressBar.setProgress(percent);
	}

	public void onFinished(File file) {
		this.activity.startActivity(AppActions.createInstallIntent(file));
		this.activity.finish();
	}

	public void onFailed(String message) {
		SplashNewActivity.showMessage(message, this.activity.context);
	}
}
