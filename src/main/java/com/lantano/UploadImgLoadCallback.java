/*
 * Loads the app list for the upload screen and filters it by the blocklist and by the flag rules
 * below. It then posts UploadImgRefreshRunnable to show the app dialog. The loading indicator is
 * hidden when the request finishes, and errors are shown in a dialog.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.blocklist.BlockList;
import com.lantano.model.AppItem;
import com.lantano.utils.ApiCallback;

final class UploadImgLoadCallback implements ApiCallback {
	final UploadImgActivity activity;

	UploadImgLoadCallback(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(String response) {
		UploadImgActivity.uploading = true;
		activity.appList = AppItem.parseList(response);
		BlockList.buildBlocklist(activity.context);
		BlockList.applyBlocklist(activity.context, activity.appList);
		AppItem temp = null;
		// Each removal is followed by i--, so the item that shifts into slot i is not skipped.
		for (int i = 0; i < activity.appList.size(); i++) {
			// An item without a positive position is kept only if its platform is web.
			if (activity.appList.get(i).position <= 0) {
				if (!activity.appList.get(i).platform.equals("web")) {
					activity.appList.remove(i);
					i--;
				}
			} else if (activity.fromShare) {
				temp = activity.appList.get(i);
				if (activity.hasSection) {
					temp.screenshotFlag = false;
					temp.fee = false;
				} else {
					temp.rebate = false;
				}
				// Example: when shared without a section, an item with all three flags loses
				// rebate, leaves num at 2 and becomes two entries.
				int num = ((temp.screenshotFlag) ? 1 : 0) + ((temp.fee) ? 1 : 0) + ((temp.rebate) ? 1 : 0);
				if (num == 0) {
					activity.appList.remove(i);
					i--;
				} else if (num == 2) {
					// split the item into a screenshot entry and a fee entry
					AppItem copy = activity.copyAppItem(temp);
					temp.fee = false;
					temp.screenshotFlag = true;
					copy.screenshotFlag = false;
					copy.fee = true;
					activity.appList.add(i + 1, copy);
					// i++ steps over the inserted copy so it is not processed again.
					i++;
				}
			} else if (activity.appList.get(i).fee || activity.appList.get(i).rebate) {
				activity.appList.remove(i);
				i--;
			}
		}
		activity.handler.post(new UploadImgRefreshRunnable(this));
	}

	@Override
	public final void onFinished() {
		activity.showLoading(false);
	}

	@Override
	public final void onError(String error) {
		LoadingDialog.showError(activity.context, error);
	}
	
}
