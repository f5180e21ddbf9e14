/*
 * When the dialog is cancelled, clears the stored offer and the upload key. The next submit click
 * then opens app selection again.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.offers.OfferManager;

final class UploadImgCancelListener implements DialogCallback {
	final UploadImgActivity activity;

	UploadImgCancelListener(UploadImgActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onClick(LoadingDialog dialog) {
		OfferManager.lastOffer = null;
		activity.uploadKey = "";
	}
	
}
