/*
 * Confirm handler of the text-input dialog in TaskWebDetailActivity. Blank input only shows a
 * toast and keeps the dialog open. Other input is URL-encoded as UTF-8 and reported with the task
 * through PkgState.reportText, and the dialog is dismissed.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppUtils;

import java.net.URLEncoder;

final class SubmitDetailListener implements DialogCallback {
	final TaskWebDetailActivity activity;

	SubmitDetailListener(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // dialog.DialogCallback
	public final void onConfirm(LoadingDialog dialog) {
		String input = activity.textTaskInput.getText().toString().trim();
		if (input.equals("")) {
			Toast.makeText(this.activity.context, Html.fromHtml(AppUtils.yellow("请按要求输入内容")),
					Toast.LENGTH_LONG).show();
		} else {
			try {
				input = URLEncoder.encode(input, "utf8");
			} catch (Exception e) {
			}
			// The loading indicator is turned on here and hidden by
			// SubmitDetailCallback.onFinished.
			this.activity.showLoading(true);
			PkgState.reportText(this.activity.task, input, new SubmitDetailCallback(this));
			dialog.dismiss();
		}
	}
}
