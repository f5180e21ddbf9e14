package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

/**
 * The third share icon: sends the share text with both links through any app the user picks
 * from the system chooser.
 */
final class ShareOtherListener implements View.OnClickListener {
	final MoreManFragment owner;

	ShareOtherListener(MoreManFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, owner.getShareText(2));
		owner.startActivity(Intent.createChooser(intent, "分享"));
	}
}
