/*
 * Turns a campaign's JSON step list into steps carrying an action code, credit, duration, hint
 * settings and an elapsed-time window, and marks which steps are due now. A step is in its window
 * when the campaign's elapsed value lies in [after, before) and the step is not done. The parse
 * also writes the last due step's position to campaign.rank and sets campaign.selected when a due
 * step has the secondary action. OfferManager reads these flags and action codes to build offers.
 */
package com.lantano.offers;

import com.lantano.model.AppItem;
import com.lantano.model.ExtraHolder;

import java.util.ArrayList;

import org.json.JSONArray;

public final class TaskStep extends ExtraHolder {

	/**
	 * The array is indexed by action code, so ACTION_BONUS and ACTION_TASK map to its last two
	 * entries.
	 */
	public static String[] actionLabels = {"分成", "下载", "安装", "截屏", "体验", "", "", "", "奖励", "签到", "充值", "蚁蛋", "银蛋", "金蛋", "文字", "任务" };
	public static int ACTION_SECONDARY = 3;
	public static int ACTION_PRIMARY = 4;
	public static int ACTION_BONUS = 14;
	public static int ACTION_TASK = 15;

	public String id = "";
	public String packageName = "";
	public String appLabel = "";
	public int duration = 0;
	public String title = "";
	public String description = "";
	public String credit = "";
	public String[] actionTags;

	public boolean done = false;
	public boolean paid = false;
	public int action = -1;
	public int before = -1;
	public int after = -1;
	public boolean psEnabled = false;
	public String hint = "";
	public String template = "";
	public boolean inWindow = false;
	/** Row the task chooser last showed this step in. */
	public int index;

	public AppItem campaign = null;

	public static ArrayList parseSteps(AppItem campaign, JSONArray jsonList) {
		ArrayList list = new ArrayList();

		for (int i = 0; i < jsonList.length(); i++) {

			TaskStep step = new TaskStep();
			step.campaign = campaign;
			step.packageName = campaign.packageName;
			step.appLabel = campaign.appId;

			// A missing or unreadable id, hint, template or ps skips the rest of this block,
			// including the hint fallback. credit, done, paid and action each have their own catch
			// and keep their defaults on failure. The step is added to the list either way.
			try {
				step.id = jsonList.getJSONObject(i).get("id").toString();
				step.title = jsonList.getJSONObject(i).optString("title", step.title);
				step.description = jsonList.getJSONObject(i).optString("description",
						step.description);
				try {
					step.credit = jsonList.getJSONObject(i).get("credit")
							.toString();
				} catch (Exception e1) {
				}

				try {
					step.done = jsonList.getJSONObject(i).isNull("done") ? false
							: jsonList.getJSONObject(i).getBoolean("done");
				} catch (Exception e1) {
				}

				try {
					step.paid = jsonList.getJSONObject(i).isNull("paid") ? false
							: jsonList.getJSONObject(i).getBoolean("paid");
				} catch (Exception e1) {
				}

				try {
					// A null or missing action becomes 0, but an unreadable one keeps -1.
					step.action = jsonList.getJSONObject(i).isNull("action") ? 0
							: jsonList.getJSONObject(i).getInt("action");
				} catch (Exception e1) {
				}

				step.hint = jsonList.getJSONObject(i).isNull("hint") ? ""
						: jsonList.getJSONObject(i).getString("hint");
				step.template = jsonList.getJSONObject(i).isNull("template") ? ""
						: jsonList.getJSONObject(i).getString("template");
				step.psEnabled = jsonList.getJSONObject(i).isNull("ps") ? false
						: jsonList.getJSONObject(i).getBoolean("ps");

				if (step.hint.equals("")) {
					step.hint = step.title;
				}
			} catch (Exception e2) {
			}

			try {
				// A missing before leaves the window open-ended at Integer.MAX_VALUE, and a
				// missing after starts it at 0. For example, after 60 and before 300 make the step
				// due while elapsed is 60 to 299.
				step.before = jsonList.getJSONObject(i).isNull("before") ? Integer.MAX_VALUE
						: jsonList.getJSONObject(i).getInt("before");
				step.after = jsonList.getJSONObject(i).isNull("after") ? 0
						: jsonList.getJSONObject(i).getInt("after");
			} catch (Exception e2) {
			}

			try {
				step.duration = jsonList.getJSONObject(i).isNull("duration") ? 0
						: jsonList.getJSONObject(i).getInt("duration");
			} catch (Exception e2) {
			}

			try {
				String atc = jsonList.getJSONObject(i).getString("atc");
				// An empty value or the literal text "null" leaves actionTags null, so readers
				// must allow for that.
				if (!atc.equals("") && !atc.equals("null")) {
					step.actionTags = atc.split(",");
				}
			} catch (Exception e3) {
			}

			list.add(step);
			// Later due steps overwrite campaign.rank, and this loop sets campaign.selected but
			// never clears it.
			if (campaign.elapsed >= step.after && campaign.elapsed < step.before && !step.done) {
				step.inWindow = true;
				campaign.rank = i;
				if (step.action == ACTION_SECONDARY) {
					campaign.selected = true;
				}
			}
		}

		return list;
	}
}
