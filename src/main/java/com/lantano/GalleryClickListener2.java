/*
 * Opens GalleryImgActivity on click with the task's screenshots and app id, with the transition
 * animation turned off.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GalleryClickListener2 implements View.OnClickListener {
	final TaskWebActivity activity;

	GalleryClickListener2(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		Intent intent = new Intent(activity.context, GalleryImgActivity.class);
		// Index 0 is passed as the starting position.
		intent.putExtra("position", 0);
		intent.putExtra("imgArr", activity.taskInfo.screenshots);
		intent.putExtra("itemId", activity.taskInfo.appId);
		((Activity) this.activity.context).startActivity(intent);
		((Activity) this.activity.context).overridePendingTransition(0, 0);
	}
}
