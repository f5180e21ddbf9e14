/*
 * Reacts to a tap on the locked banner page by opening the login menu and registering a
 * LockResultCallback, skipping this while lockPending shows an attempt is open.
 */
package com.lantano.slidingmenu;

import com.lantano.parts.DismissListener;

final class LockClickHandler implements DismissListener {

	/*
	 * (non-Javadoc)
	 * @see com.lantano.parts.DismissListener#onDismiss()
	 */
	@Override
	public final void onDismiss() {
		if (!owner.lockPending) {
			owner.lockPending = true;
			SlideMainActivity activity = (SlideMainActivity) owner.getActivity();
			activity.showLoginMenu();
			activity.leftFragment.addListener(new LockResultCallback(this));
		}
	}

	final BannerFragment owner;

	LockClickHandler(final BannerFragment owner) {
		this.owner = owner;
	}
}
