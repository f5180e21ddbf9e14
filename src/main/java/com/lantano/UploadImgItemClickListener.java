/*
 * Stores the chosen app's id, name and fee flags on the activity, closes the app dialog and loads
 * that app's task list.
 */
package com.lantano;

import android.view.View;
import android.widget.AdapterView;

final class UploadImgItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final UploadImgActivity activity;

	UploadImgItemClickListener(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onItemClick(AdapterView parent, View view,
            int index, long id) {
		activity.uploadKey = activity.appList.get(index).appId;
		activity.tag = activity.appList.get(index).name;
		activity.enabled = activity.appList.get(index).rebate;
		// compressEnabled is true whenever enabled is true, and otherwise follows the fee flag.
		// UploadImgListCallback chooses its branch from these two values.
		activity.compressEnabled = (activity.enabled) ? true : activity.appList.get(index).fee;
		activity.appDialog.dismiss();
		this.activity.loadTaskList();
	}
	
}
