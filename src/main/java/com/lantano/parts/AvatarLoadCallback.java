/*
 * Image-load listener for UserInfoView's avatar: a result is handed to the owner's handler as an
 * AvatarImageUpdater, and a failure does nothing.
 */
package com.lantano.parts;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class AvatarLoadCallback implements ImageLoadListener {
	final UserInfoView owner;

	AvatarLoadCallback(UserInfoView info) {
		owner = info;
	}

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult(boolean result, Bitmap bitmap) {
		owner.handler.post(new AvatarImageUpdater(this, bitmap));
	}
}
