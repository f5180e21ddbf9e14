/*
 * On this dialog action, clears the stored offer and the upload key. The next submit click then
 * starts app selection again.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.offers.OfferManager;

final class UploadImgResetListener implements DialogCallback {
	final UploadImgActivity activity;

	UploadImgResetListener(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(LoadingDialog dialog) {
		OfferManager.lastOffer = null;
		activity.uploadKey = "";
	}
	
}
