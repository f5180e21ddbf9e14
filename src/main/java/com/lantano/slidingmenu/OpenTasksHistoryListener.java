/*
 * Click listener that opens TasksHistoryActivity, building the intent from the owning fragment's
 * context and starting it through that fragment.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.TasksHistoryActivity;

final class OpenTasksHistoryListener implements View.OnClickListener {
	final MoreManFragment owner;

	OpenTasksHistoryListener(MoreManFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		owner.startActivity(new Intent(owner.context,
				TasksHistoryActivity.class));
	}
}
