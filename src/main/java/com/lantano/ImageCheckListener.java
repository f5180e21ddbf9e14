package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.utils.AppUtils;

final class ImageCheckListener implements DialogCallback {
	final TaskWebActivity activity;

	ImageCheckListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // dialog.DialogCallback
	public final void onConfirm(LoadingDialog dialog) {
		// With no shots a toast is shown and the dialog stays open.
		if (activity.shotCount == 0) {
			Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("一个图片也没有，请添加截屏")),
					Toast.LENGTH_SHORT).show();
		} else {
			// Only exactly one pending task is submitted or uploaded; with any other count the
			// dialog just closes.
			if (this.activity.pendingTasks.size() == 1) {
				if (this.activity.pendingTasks.get(0).ready) {
					this.activity.submitShot(this.activity.pendingTasks.get(0));
				} else {
					this.activity.uploadShots(null);
				}
			}
			this.activity.shotDialog.dismiss();
		}
	}
}
