package com.lantano;

final class AppDetailPagerListener implements android.support.v4.view.as {
	final AppDetailActivity activity;

	AppDetailPagerListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	public final void a() {
	}

	public final void a(int index) {
		// Page changes forward the new index to AppDetailActivity.access$600.
		AppDetailActivity.access$600(this.activity, index);
	}
}
