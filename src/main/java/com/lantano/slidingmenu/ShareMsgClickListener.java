/*
 * Resets the first share message. It first deletes the saved sharemsg preference, then fills
 * shareMsgEdit with getShareText(0), so that text is read after the delete.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.utils.SessionPrefs;

final class ShareMsgClickListener implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		SessionPrefs.removePref(owner.context, "sharemsg");
		owner.shareMsgEdit.setText(owner.getShareText(0));
	}

	final MoreManFragment owner;

	ShareMsgClickListener(final MoreManFragment owner) {
		this.owner = owner;
	}
}
