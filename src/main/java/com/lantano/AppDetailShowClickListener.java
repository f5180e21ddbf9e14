/*
 * Switches the app detail screen to the comment panel, the reverse of AppDetailHideClickListener,
 * and builds the comment view only when it is first needed.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.DownloadState;
import com.lantano.parts.CommentView;

final class AppDetailShowClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailShowClickListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.detailView.setVisibility(View.GONE);
		activity.commentView.setVisibility(View.VISIBLE);
		activity.leftBar.setVisibility(View.INVISIBLE);
		activity.rightBar.setVisibility(View.VISIBLE);
		// The loaded flag means the CommentView is created and added only once. Later clicks reuse
		// the one kept in similarAppsLoader.
		if (!activity.loaded) {
			activity.similarAppsLoader = new CommentView(activity.context,
					activity.app.appId);
			activity.commentView.addView(activity.similarAppsLoader);
		}
		// For an installed app, old or current version, install mode is switched on each time the
		// panel opens.
		if (activity.app.state == DownloadState.STATE_INSTALLED_OLD
				|| activity.app.state == DownloadState.STATE_INSTALLED) {
			activity.similarAppsLoader.setInstall(true);
		}
		activity.loaded = true;
	}

}
