/*
 * Runnable posted when a comment post finishes; it closes both the CommentView's shared loading
 * dialog and the confirm dialog that started the post.
 */
package com.lantano.parts;

import dialog.LoadingDialog;

final class DismissDialogTask implements Runnable {

	final CommentPostCallback outer;
	private final LoadingDialog dialog;

	DismissDialogTask(CommentPostCallback outer, LoadingDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		outer.outer.outer.pendingDialog.dismiss();
		dialog.dismiss();
	}
}
