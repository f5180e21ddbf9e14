package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The closing words of the recruiting text: opens the recruiting guide.
 */
final class RecruitGuideSpan extends ClickableSpan {
	final MoreManActivity activity;

	RecruitGuideSpan(MoreManActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, MoreManGuideActivity.class));
	}
}
