/*
 * Passes install progress to the app detail screen. onStart clears showButton and posts an
 * InstallingTextRunnable. onResult sets showButton again and, on success only, marks the app
 * installed, relabels the download button and tells the similar-apps loader. onFinished posts an
 * InstallFailedRunnable and sets showButton again.
 */
package com.lantano;

import com.lantano.model.DownloadState;
import com.lantano.utils.InstallCallback;

final class AppDetailCallback implements InstallCallback {
	final AppDetailActivity activity;
	AppDetailCallback(AppDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart() {
		activity.showButton = false;
		activity.handler.post(new InstallingTextRunnable(this));
	}

	@Override
	public final void onResult(boolean result) {
		activity.showButton = true;
		// A false result leaves the app state and the button label as they were.
		if (!result)
			return;
		// Change app state to installed. 设置已安装的标签状态
		activity.app.state = DownloadState.STATE_INSTALLED;
		activity.downloadButton.setText("打开");
		// similarAppsLoader may be null, so it is checked before it is told of the install.
		if(activity.similarAppsLoader!=null)
			activity.similarAppsLoader.setInstall(true);
	}

	@Override
	public final void onFinished() {
		activity.handler.post(new InstallFailedRunnable(this));
		activity.showButton = true;
	}

}
