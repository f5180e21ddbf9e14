/*
 * Handles the screenshot upload reply. A reply whose OK field is "true" resets and clears the
 * current offer, drops the pending app list and upload key, and shows a dialog that closes the
 * screen on confirm; any other reply shows the network error message. onFinished hides the loading
 * indicator.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.offers.OfferManager;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class UploadCallback implements ApiCallback {

	UploadCallback(UploadImgActivity activity2) {
		this.activity = activity2;
	}

	final UploadImgActivity activity;

	@Override
	public final void onResponse(String data) {
		if (!data.equals("") && ApiClient.getJsonField(data, "OK").equals("true")) {
			OfferManager.lastOffer.reset();
			OfferManager.lastOffer = null;
			if (activity.appList != null) {
				activity.appList.clear();
				activity.appList = null;
				activity.uploadKey = "";
			}
			LoadingDialog.show(activity.context, "截屏上传成功！请等待审核", 
					new UploadFinishListener(this));
		} else {
			LoadingDialog.show(activity.context, ApiClient.networkErrorMessage);
			OfferManager.lastOffer = null;
			if (activity.appList != null) {
				activity.appList.clear();
				activity.appList = null;
				activity.uploadKey = "";
			}
		}
	}

	@Override
	public final void onFinished() {
		activity.showLoading(false);
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onError(String message) {
		// An error clears the offer but leaves appList and uploadKey as they are.
		OfferManager.lastOffer = null;
		LoadingDialog.show(activity.context, message);
	}

}
