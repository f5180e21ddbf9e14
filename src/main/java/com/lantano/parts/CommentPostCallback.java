/*
 * Handles the server reply to a comment post started by CommentSubmitCallback. A reply counts as
 * success only when it is non-empty and its OK field reads true. On success it posts
 * CommentPostSuccessTask to the view's handler, and onFinished posts DismissDialogTask to close
 * both dialogs.
 */
package com.lantano.parts;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import dialog.LoadingDialog;

final class CommentPostCallback implements ApiCallback {

	final CommentSubmitCallback outer;
	private final LoadingDialog dialog;

	CommentPostCallback(CommentSubmitCallback outer, LoadingDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(String result) {
		// The empty check comes first, so getJsonField is never asked to parse an empty reply.
		if (result.equals("")
				|| !(ApiClient.getJsonField(result, "OK").equals("true"))) {
			LoadingDialog.showMessage(outer.outer.context,
					"发表评论失败");
		} else {
			outer.outer.handler.post(new CommentPostSuccessTask(this));
		}
	}

	@Override
	public final void onFinished() {
		outer.outer.handler.post(new DismissDialogTask(this, dialog));
	}

	@Override
	public final void onError(String exp) {
		LoadingDialog.showMessage(outer.outer.context, exp);
	}
}
