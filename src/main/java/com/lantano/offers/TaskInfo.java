/*
 * Describes one campaign task with its credit, progress flags and hint settings. A task is built
 * either from a campaign's first step or from a JSON array of tasks. parseTasks also spreads the
 * open, done and paid flags across every task it returns, so each entry knows whether any sibling
 * has them. ActiveOffer copies the verification and hint settings and clears the task in reset().
 */
package com.lantano.offers;

import com.lantano.model.AppItem;
import com.lantano.model.ExtraHolder;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TaskInfo extends ExtraHolder {

	public boolean verifyRequired = false;

	public boolean anyOpen = false;
	public boolean anyDone = false;
	public boolean anyPaid = false;

	public String packageName = "";
	public String appLabel = "";
	public String title = "";
	public String description = "";

	public String credit = "";
	public boolean done = false;
	public boolean paid = false;

	public int target = 0;
	public boolean open = false;
	public boolean uploaded = false;
	public int id = 0;
	public boolean psEnabled = false;
	public String hint = "";
	public String template = "";

	public AppItem campaign = null;

	public static TaskInfo fromCampaign(AppItem campaign) {
		TaskInfo taskInfo = new TaskInfo();
		taskInfo.campaign = campaign;
		taskInfo.packageName = campaign.packageName;
		taskInfo.appLabel = campaign.appId;
		// A task built from the campaign alone gets credit "1" and is marked as having an open
		// task.
		taskInfo.credit = "1";
		taskInfo.anyOpen = true;
		if(campaign.tasks != null && campaign.tasks.size() > 0) {
			TaskStep step = (TaskStep) campaign.tasks.get(0);
			// The first step's id must be numeric, or Integer.parseInt throws
			// NumberFormatException out of this method.
			taskInfo.id = Integer.parseInt(step.id);
			// Title, hint and template are copied only when the first step has psEnabled;
			// otherwise they stay empty.
			if ((taskInfo.psEnabled = step.psEnabled)) {
				taskInfo.title = step.title;
				taskInfo.hint = step.hint;
				taskInfo.template = step.template;
			}
		}
		
		return taskInfo;
	}

	public static ArrayList parseTasks(AppItem campaign, JSONArray jsonArray) {
		boolean anyOpen = false;
		boolean anyDone = false;
		boolean anyPaid = false;
		ArrayList list = new ArrayList();

		for (int i = 0; i < jsonArray.length(); i++) {
			TaskInfo taskInfo = new TaskInfo();
			taskInfo.campaign = campaign;
			taskInfo.packageName = campaign.packageName;
			taskInfo.appLabel = campaign.appId;

			// id, title, description, done, paid, target, open and uploaded are required. If any
			// of them is missing or cannot be read as its type, the whole entry is skipped.
			// credit, hint, template and ps may be missing or null, which gives "0", the title, ""
			// and false.
			try {
				taskInfo.id = jsonArray.getJSONObject(i).getInt("id");
				taskInfo.credit = jsonArray.getJSONObject(i).isNull("credit") ? "0"
						: jsonArray.getJSONObject(i).get("credit").toString();
				taskInfo.title = jsonArray.getJSONObject(i).get("title").toString();
				taskInfo.description = jsonArray.getJSONObject(i).get("description")
						.toString();
				taskInfo.hint = jsonArray.getJSONObject(i).isNull("hint") ? "" : jsonArray
						.getJSONObject(i).getString("hint");
				if (taskInfo.hint.equals("")) {
					taskInfo.hint = taskInfo.title;
				}
				taskInfo.template = jsonArray.getJSONObject(i).isNull("template") ? ""
						: jsonArray.getJSONObject(i).getString("template");
				taskInfo.psEnabled = jsonArray.getJSONObject(i).isNull("ps") ? false
						: jsonArray.getJSONObject(i).getBoolean("ps");
				taskInfo.done = jsonArray.getJSONObject(i).getBoolean("done");
				taskInfo.paid = jsonArray.getJSONObject(i).getBoolean("paid");
				taskInfo.target = jsonArray.getJSONObject(i).getInt("target");
				taskInfo.open = jsonArray.getJSONObject(i).getBoolean("open");
				taskInfo.uploaded = jsonArray.getJSONObject(i).getBoolean("uploaded");
			} catch (Exception e2) {
				continue;
			}
			if (taskInfo.open) {
				anyOpen = true;
			}
			if (taskInfo.done) {
				anyDone = true;
			}
			if (taskInfo.paid) {
				anyPaid = true;
			}
			list.add(taskInfo);
		}

		// The aggregate flags only ever turn on. If one of three parsed tasks is done, all three
		// get anyDone true; skipped entries add nothing.
		for (int i = 0; i < list.size(); i++) {
			if (anyOpen) {
				((TaskInfo) list.get(i)).anyOpen = true;
			}
			if (anyDone) {
				((TaskInfo) list.get(i)).anyDone = true;
			}
			if (anyPaid) {
				((TaskInfo) list.get(i)).anyPaid = true;
			}
		}
		return list;
	}

}
