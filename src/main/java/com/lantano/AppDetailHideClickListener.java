/*
 * Switches the app detail screen from the comment panel back to the details panel. It shows the
 * left bar and hides the right bar while keeping its space.
 */
package com.lantano;

import android.view.View;

final class AppDetailHideClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailHideClickListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.detailView.setVisibility(View.VISIBLE);
		activity.commentView.setVisibility(View.GONE);
		activity.leftBar.setVisibility(View.VISIBLE);
		activity.rightBar.setVisibility(View.INVISIBLE);
	}

}
