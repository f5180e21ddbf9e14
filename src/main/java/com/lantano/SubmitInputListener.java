/*
 * Checks the submission text when the dialog is confirmed. Blank or whitespace-only input shows a
 * toast and leaves the dialog open. Otherwise it calls mergeAndSubmit with the input field and
 * dismisses the dialog.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.utils.AppUtils;

/**
 * 提交输入监听
 */
final class SubmitInputListener implements
        DialogCallback {
    final TaskWebActivity activity;

    SubmitInputListener(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        String text = activity.inputText.getText().toString().trim();
        if (text.equals("")) {
            Toast.makeText(
                    activity.context,
                    Html.fromHtml(AppUtils.yellow("请按要求输入内容")),
                    Toast.LENGTH_SHORT).show();
        } else {
            TaskWebActivity.mergeAndSubmit(activity, activity.inputText);
            dialog.dismiss();
        }
    }
}
