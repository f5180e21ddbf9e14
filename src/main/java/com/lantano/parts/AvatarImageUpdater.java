/*
 * Shows a loaded avatar bitmap in the UserInfoView's avatar and its background, and in the sliding
 * menu host's left top-bar button and avatar background. AvatarLoadCallback posts it, so all these
 * view changes run on the owner's handler thread.
 */
package com.lantano.parts;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lantano.R;
import com.lantano.slidingmenu.MenuFragment;

// Applies the loaded avatar to this view and to the sliding menu's top bar
final class AvatarImageUpdater implements Runnable {
	final AvatarLoadCallback parent;
	private final Bitmap bitmap;

	AvatarImageUpdater(AvatarLoadCallback callback, Bitmap bitmap) {
		parent = callback;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		parent.owner.avatarView.setImageBitmap(bitmap);
		parent.owner.avatarBackgroundView.setVisibility(View.VISIBLE);

		// The menu views are found by id through the MenuFragment singleton, and the left top-bar
		// button is cast to CircleImageView, so the host layout must hold that type under this id.
		CircleImageView avatar = (CircleImageView) MenuFragment.getInstance()
				.findViewInHost(R.id.topbar_area_left_btn);
		ImageView background = (ImageView) MenuFragment.getInstance()
				.findViewInHost(R.id.avatar_background);
		avatar.enableMask();
		avatar.setImageBitmap(bitmap);
		background.setVisibility(View.VISIBLE);
	}
}
