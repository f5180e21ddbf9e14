/*
 * Click handler for the comment entry point: if the owning CommentView reports the app is not
 * installed, it shows a message asking the user to install it first; otherwise it opens the send
 * dialog.
 */
package com.lantano.parts;

import android.view.View;

import dialog.LoadingDialog;

final class CommentClickListener implements View.OnClickListener {

	final CommentView owner;

	CommentClickListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		if (!owner.installed) {
			LoadingDialog.showMessage(owner.context, "请先安装此软件再来评论");
		} else {
			owner.showSendDialog();
		}
	}
}
