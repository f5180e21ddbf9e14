/*
 * Start-button handler of TaskWebDetailActivity. It reports the launch to the server. When the
 * task has a package name and open secondary steps, it sets up a floating window and an offer. It
 * then routes by the link type parsed from the task URL: to another task screen through
 * SessionPrefs.payload, to a component in this app's package, to a login check, or to the target
 * app.
 */
package com.lantano;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.floatwindow.FloatManager;
import com.lantano.model.AppItem;
import com.lantano.model.LinkTarget;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskStep;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.List;

final class LaunchClickListener implements View.OnClickListener {
	final TaskWebDetailActivity activity;

	LaunchClickListener(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		String url;
		LinkTarget target = AppUtils.parseLink(this.activity.task.url);
		url = ApiClient.apiBaseUrl + "/client/tasks/"
				+ this.activity.task.appId + "/submit?act=launched";
		// No callback is passed, so the outcome of the report does not affect the routing below.
		ApiClient.executeRequest(this.activity.context, url, "POST", null, null, null,
				"ExampleClient/" + SessionPrefs.VERSION_NAME);
		if ((this.activity.task.packageName != null)
				&& (!this.activity.task.packageName.equals(""))) {
			List<TaskStep> froms = new ArrayList<TaskStep>();
			for (int i = 0; i < this.activity.task.tasks.size(); i++) {
				TaskStep task = (TaskStep) this.activity.task.tasks.get(i);
				// A step counts only when it is ACTION_SECONDARY and neither done nor paid; for
				// example, steps {secondary, done} and {secondary, not done, unpaid} give one
				// match.
				if ((task.action == TaskStep.ACTION_SECONDARY) && (!task.done)
						&& (!task.paid)) {
					froms.add(task);
				}
			}
			if (froms.size() > 0) {
				// A running floating window is removed before a new FloatManager replaces
				// AppUtils.config.
				if ((AppUtils.config != null) && (AppUtils.config.started)) {
					AppUtils.config.removeView();
				}
				AppUtils.config = new FloatManager(
						this.activity.context);
				ActiveOffer created = OfferManager.createOffer(
						this.activity.task.name, this.activity.task.tasks,
						this.activity.context);
				// createOffer may return null, in which case nothing is marked.
				if (created != null) {
					created.dismissed = true;
				}
			}
		}
		if (target.type == LinkTarget.TYPE_TASK_WEB) {
			SessionPrefs.payload = this.activity.task;
			this.activity.startActivity(new Intent(this.activity.context,
					TaskWebActivity.class));
		} else if (target.type == LinkTarget.TYPE_MENU) {
			MenuFragment.getInstance().requestLeftClick();
			((Activity) this.activity.context).finish();
		} else if (target.type == LinkTarget.TYPE_TASK_WEB_DETAIL) {
			// For detail targets, only the target id is set on a fresh AppItem.
			AppItem item = new AppItem();
			item.appId = target.target;
			SessionPrefs.payload = item;
			this.activity.startActivity(new Intent(this.activity.context,
					TaskWebDetailActivity.class));
		} else if (target.type == LinkTarget.TYPE_TASK_DETAIL) {
			AppItem item = new AppItem();
			item.appId = target.target;
			SessionPrefs.payload = item;
			this.activity.startActivity(new Intent(this.activity.context,
					TaskDetailActivity.class));
		} else if (target.type == LinkTarget.TYPE_COMPONENT) {
			Intent intent = new Intent();
			// The activity name from the link is prefixed with this app's package to form the full
			// class name.
			intent.setComponent(new ComponentName("com.lantano", "com.lantano."
					+ target.activityName));
			this.activity.startActivity(intent);
		} else if (target.type == LinkTarget.TYPE_REQUIRE_LOGIN) {
			// When the login succeeds, a right-to-left transition is applied; otherwise a short
			// toast is shown.
			if (AppUtils.loginAsAdminIfNeeded(this.activity.context)) {
				((Activity) this.activity.context).overridePendingTransition(
						R.anim.in_right_left, R.anim.out_right_left);
			} else {
				Toast.makeText(this.activity.context,
						Html.fromHtml(AppUtils.yellow("抱歉，请先登录小蚁兵团")), Toast.LENGTH_SHORT)
						.show();
			}
		} else if (target.type == LinkTarget.TYPE_LAUNCH_APP) {
			PackageManager manager = this.activity.context.getPackageManager();
			Intent intent = manager.getLaunchIntentForPackage(target.target);
			// A null launch intent means the package has no launchable entry, so only a long toast
			// is shown.
			if (intent == null) {
				Toast.makeText(this.activity.context,
						Html.fromHtml(AppUtils.yellow("抱歉，目标应用未安装")),
						Toast.LENGTH_LONG).show();
			} else {
				// The named activity is tried first with a VIEW action; if starting it throws, the
				// package's default launch intent is used instead.
				Intent target2 = new Intent();
				target2.setComponent(new ComponentName(target.target, target.activityName));
				target2.setAction("android.intent.action.VIEW");
				try {
					this.activity.context.startActivity(target2);
				} catch (Exception e) {
					intent = this.activity.context.getPackageManager()
							.getLaunchIntentForPackage(target.target);
					this.activity.context.startActivity(intent);
				}
			}
		}
	}
}
