package com.lantano;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
	ToggleClickListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	final TaskWebActivity activity;

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		// Every click is handed to showShotDialog on the activity.
		TaskWebActivity.showShotDialog(this.activity);
	}
}
