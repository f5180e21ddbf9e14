/*
 * Reads the feedback from the activity's edit field, rejects blank input with a yellow toast,
 * URL-encodes the text, shows loading, submits it for the item through PkgState, then dismisses
 * the dialog.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.receiver.PkgState;
import com.lantano.utils.AppUtils;

import java.net.URLEncoder;

final class FeedbackSubmitCallback implements DialogCallback {
    final TaskDetailActivity activity;

    FeedbackSubmitCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        String inputText = activity.e_editText.getText().toString().trim();
        if (inputText.equals("")) {
            Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("请按要求输入内容")), Toast.LENGTH_LONG).show();
            // Returns before dismiss, so this callback leaves the dialog for the user to correct
            // the input.
            return;
        }
        try {
            // If encoding throws, the trimmed text is sent unencoded.
            inputText = URLEncoder.encode(inputText, "utf8");
        } catch (Exception e) {
        }
        activity.showLoading(true);
        PkgState.submitFeedback(activity.item, inputText, new FeedbackResultCallback(this));
        dialog.dismiss();
    }
}
