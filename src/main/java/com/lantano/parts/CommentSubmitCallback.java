/*
 * Confirm handler of the comment dialog. It checks that a rating was picked, URL-encodes the
 * trimmed text, shows the loading dialog and posts the comment with a CommentPostCallback, which
 * later dismisses both dialogs.
 */
package com.lantano.parts;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class CommentSubmitCallback implements DialogCallback {

	final CommentView outer;

	CommentSubmitCallback(CommentView outer) {
		this.outer = outer;
	}

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		// A rating of -1 means no star has been chosen yet, so nothing is sent.
		if (outer.rating == -1) {
			Toast.makeText(
					outer.context,
					Html.fromHtml(AppUtils
							.yellow("请给我打个分吧")),
					Toast.LENGTH_SHORT).show();
		} else {
			String comment = outer.commentEdit.getText().toString();
			comment = comment.trim();
			try {
				// If the UTF-8 name were rejected, the one-argument encode falls back to the
				// platform default charset.
				comment = URLEncoder.encode(comment, "utf8");
			} catch (UnsupportedEncodingException e) {
				comment = URLEncoder.encode(comment);
			}
			// The loading dialog is created once and reused, being shown again on later posts.
			if (outer.pendingDialog == null) {
				outer.pendingDialog = LoadingDialog
						.create(outer.context);
			} else
				outer.pendingDialog.show();

			// The stored rating is sent plus one, so a stored 4 is posted as 5.
			ApiClient.postAppComment(outer.context, outer.appId,
					comment, outer.rating + 1,
					new CommentPostCallback(this, dialog));
		}
	}
}
