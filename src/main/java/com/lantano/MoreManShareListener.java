package com.lantano;

import android.content.Intent;
import android.view.View;

/**
 * Shares the invitation text through any app the user picks from the system chooser.
 */
final class MoreManShareListener implements View.OnClickListener {
	final MoreManActivity activity;
	private final String text;

	MoreManShareListener(MoreManActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
