package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a web task's description. Its visible text is the address, opened in the app's web
 * screen under the task's name.
 */
final class TaskLinkSpan extends ClickableSpan {
	final TaskWebDetailActivity activity;
	private final String link;

	TaskLinkSpan(TaskWebDetailActivity activity, String link) {
		this.activity = activity;
		this.link = link;
	}

	@Override
	public final void onClick(View view) {
		YizuWebViewActivity.launch(link, activity.task.name, null);
		activity.startActivity(new Intent(activity.context, YizuWebViewActivity.class));
	}
}
