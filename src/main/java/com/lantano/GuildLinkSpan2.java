/*
 * Makes a run of text clickable so that tapping it opens the image guide screen, started from the
 * owning detail activity.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

final class GuildLinkSpan2 extends ClickableSpan {

	GuildLinkSpan2(TaskWebDetailActivity activity2) {
		this.activity = activity2;
	}

	final TaskWebDetailActivity activity;

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity.context, ImgGuildActivity.class);
		activity.startActivity(intent);
	}
}
