/*
 * Confirm handler for TaskWebActivity's screenshot dialog: zero shots gives a warning toast and
 * keeps the dialog open; otherwise the single pending step, if there is one, is handled and the
 * dialog is dismissed.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.utils.AppUtils;
import com.lantano.offers.TaskStep;

final class ImageCheckListener implements DialogCallback {
	final TaskWebActivity activity;

	ImageCheckListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // dialog.DialogCallback
	public final void onConfirm(LoadingDialog dialog) {
		if (activity.shotCount == 0) {
			Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("一个图片也没有，请添加截屏")),
					Toast.LENGTH_SHORT).show();
		} else {
			// Only with exactly one pending step does anything get submitted; psEnabled steps show
			// the input dialog first, others are submitted with no text.
			if (this.activity.pendingTasks.size() == 1) {
				if (((TaskStep) this.activity.pendingTasks.get(0)).psEnabled) {
					TaskWebActivity.showInputDialog(this.activity, (TaskStep) this.activity.pendingTasks.get(0));
				} else {
					TaskWebActivity.mergeAndSubmit(this.activity, null);
				}
			}
			this.activity.shotDialog.dismiss();
		}
	}
}
