/*
 * Keeps the page-indicator dots of TaskWebDetailActivity in step with its ViewPager by forwarding
 * each selected page to selectPageDot; scroll and scroll-state events are ignored.
 */
package com.lantano;

import android.support.v4.view.ViewPager;

final class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
	final TaskWebDetailActivity activity;

	DetailPageChangeListener(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageSelected(int position) {
		// Each index received is passed on to selectPageDot unchanged.
		TaskWebDetailActivity.selectPageDot(this.activity, position);
	}

	/**
	 * The dots change only on selection, not while a page is being dragged.
	 */
	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageScrollStateChanged(int state) {
	}

	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
