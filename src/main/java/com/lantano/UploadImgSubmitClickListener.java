/*
 * Starts app selection only when no offer is stored. It reuses an app list that is already loaded
 * for the dialog, and otherwise requests the list first.
 */
package com.lantano;

import android.view.View;

import com.lantano.offers.OfferManager;

final class UploadImgSubmitClickListener implements View.OnClickListener {
	final UploadImgActivity activity;

	UploadImgSubmitClickListener(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (OfferManager.lastOffer == null) {
			if (activity.appList != null && activity.appList.size() != 0) {
				this.activity.showAppDialog();
			} else {
				this.activity.loadAppList();
			}
		}
	}

}
