package com.lantano;

import android.support.v4.view.as;

final class DetailPageChangeListener implements as {
	final TaskWebDetailActivity activity;

	DetailPageChangeListener(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // android.support.v4.view.as
	public final void a(int arg0) {
		// Each index received is passed on to setupPageDots unchanged.
		this.activity.setupPageDots(arg0);
	}

	@Override // android.support.v4.view.as
	public final void a() {
	}
}
