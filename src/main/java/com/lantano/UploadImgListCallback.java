/*
 * Handles the detailed app response after an app is picked. Based on the activity's
 * compressEnabled and enabled flags, it chooses which runnable to post to the activity's handler
 * to start the upload.
 */
package com.lantano;

import java.util.ArrayList;

import com.lantano.model.AppItem;
import com.lantano.offers.TaskInfo;
import com.lantano.offers.TaskStep;
import com.lantano.utils.ApiCallback;

final class UploadImgListCallback implements ApiCallback {
	final UploadImgActivity activity;

	UploadImgListCallback(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(String response) {
		AppItem info = AppItem.parseDetailed(response);
		// Neither flag is set, so it collects the secondary steps that are not done. More than one
		// goes to the task dialog. Exactly one is chosen at once by storing its id. With none, it
		// goes on to prepareUpload with no task.
		if (!activity.compressEnabled) {
			if (activity.taskList == null) {
				activity.taskList = new ArrayList<TaskStep>();
			} else {
				activity.taskList.clear();
			}
			for (int i = 0; i < info.tasks.size(); i++) {
				if (((TaskStep) info.tasks.get(i)).action == TaskStep.ACTION_SECONDARY && !((TaskStep) info.tasks.get(i)).done) {
					activity.taskList.add((TaskStep) info.tasks.get(i));
				}
			}
			if (activity.taskList.size() > 1) {
				activity.handler.post(new DismissAndReloadRunnable(this, info));
				return;
			} else if (activity.taskList.size() > 0) {
				activity.taskId = activity.taskList.get(0).id;
				activity.taskList.clear();
			}
			activity.handler.post(new ReloadRunnable(this, info));
			return;
		} else if (!activity.enabled) {
			TaskInfo task;
			for (int i = 0; i < info.feeTasks.size(); i++) {
				task = (TaskInfo) info.feeTasks.get(i);
				if (task.done) {
					activity.handler.post(new SelectIndexRunnable(this, info, i));
					break;
				}
			}
			return;
		}
		// Rebate is set, which also forces compressEnabled. SelectFirstRunnable picks the first
		// fee task that requires verification.
		activity.handler.post(new SelectFirstRunnable(this, info));
		return;
	}

	@Override
	public final void onFinished() {
	}

	@Override
	public final void onError(String error) {
	}
	
}
