/*
 * Opens the text-task dialog for the step captured at construction when its view is tapped,
 * through the detail activity's static helper.
 */
package com.lantano;

import android.view.View;

import com.lantano.offers.TaskStep;

final class TaskItemClickListener implements View.OnClickListener {

	private final TaskStep task;

	TaskItemClickListener(TaskWebDetailActivity activity2, TaskStep step) {
		this.activity = activity2;
		this.task = step;
	}

	final TaskWebDetailActivity activity;

	@Override
	public final void onClick(View v) {
		TaskWebDetailActivity.showTextTaskDialog(activity, task);
	}

}
