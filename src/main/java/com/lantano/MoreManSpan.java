/*
 * Clickable text span in TaskWebDetailActivity; tapping the spanned text starts
 * MoreManGuideActivity.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class MoreManSpan extends ClickableSpan {
	final TaskWebDetailActivity activity;

	MoreManSpan(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View widget) {
		Intent intent = new Intent(this.activity.context, MoreManGuideActivity.class);
		this.activity.startActivity(intent);
	}
}
