/*
 * Builds an HTML summary of every task step, each a bold numbered title with its description below
 * when present, and shows it in a LoadingDialog.
 */
package com.lantano;

import android.text.Html;
import android.view.View;

import dialog.LoadingDialog;
import com.lantano.offers.TaskStep;

final class ShowDescriptionClickListener implements View.OnClickListener {
	ShowDescriptionClickListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	final TaskWebActivity activity;

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		String desc = "";
		// A null step list leaves the description empty.
		for (int i = 0; this.activity.taskInfo.tasks != null && i < this.activity.taskInfo.tasks.size(); i++) {
			if (i > 0) {
				desc = desc + " <br/>";
			}
			desc = desc
					+ "<b>"
					+ Integer.toString(i + 1)
					+ " "
					+ ((TaskStep) this.activity.taskInfo.tasks.get(i)).title + "</b>";
			if ((((TaskStep) this.activity.taskInfo.tasks.get(i)).description != null)
					&& (((TaskStep) this.activity.taskInfo.tasks.get(i)).description.length() > 0)) {
				desc = desc + "<br />"
						+ ((TaskStep) this.activity.taskInfo.tasks.get(i)).description;
			}
			// For example, two steps give "<b>1 A</b><br />d<br /> <br/><b>2 B</b>", so a blank
			// line separates the steps.
			if (i < this.activity.taskInfo.tasks.size() - 1) {
				desc = desc + "<br />";
			}
		}
		LoadingDialog.show(this.activity.context, Html.fromHtml(desc));
	}
}
