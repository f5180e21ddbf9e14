package com.lantano;

import android.support.v4.view.as;

final class PageChangeListener2 implements as {
	PageChangeListener2(ViewPagerSetupRunnable viewPagerSetupRunnable) {
		this.owner = viewPagerSetupRunnable;
	}

	final ViewPagerSetupRunnable owner;

	/**
	 * Forwards the received index to the activity's selectDot.
	 */
	@Override // android.support.v4.view.as
	public final void a(int arg0) {
		this.owner.activity.selectDot(arg0);
	}

	@Override // android.support.v4.view.as
	public final void a() {
	}
}
