/*
 * Confirm handler of TaskWebActivity's text-input dialog. Blank input keeps the dialog open with a
 * toast. Otherwise the trimmed text is URL-encoded as UTF-8 and reported for activity.taskInfo,
 * and SubmitTextCallback shows the result.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppUtils;

import java.net.URLEncoder;

final class SubmitTextListener implements DialogCallback {
	final TaskWebActivity activity;

	SubmitTextListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // dialog.DialogCallback
	public final void onConfirm(LoadingDialog dialog) {
		String input = activity.textInput.getText().toString().trim();
		if (input.equals("")) {
			Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("请按要求输入内容")),
					Toast.LENGTH_LONG).show();
		} else {
			try {
				input = URLEncoder.encode(input, "utf8");
			} catch (Exception e) {
			}
			PkgState.reportText(activity.taskInfo, input, new SubmitTextCallback(this));
			// The dialog closes right after the report is started, before any reply arrives.
			dialog.dismiss();
		}
	}
}
