/*
 * Runnable that writes the comment adapter's total count, followed by the word for comments, into
 * the view's info text.
 */
package com.lantano.parts;

final class CommentCountUpdater implements Runnable {

	final CommentDataSource owner;

	CommentCountUpdater(CommentDataSource owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		owner.owner.infoText.setText(owner.owner.adapter.total + "条评论");
	}
}
