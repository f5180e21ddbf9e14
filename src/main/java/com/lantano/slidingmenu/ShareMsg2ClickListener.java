/*
 * Resets the second share message. It first deletes the saved sharemsg2 preference, then fills
 * shareMsg2Edit with getShareText(1), so that text is read after the delete.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.utils.SessionPrefs;

final class ShareMsg2ClickListener implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		SessionPrefs.removePref(owner.context, "sharemsg2");
		owner.shareMsg2Edit.setText(owner.getShareText(1));
	}

	final MoreManFragment owner;

	ShareMsg2ClickListener(final MoreManFragment owner) {
		this.owner = owner;
	}
}
