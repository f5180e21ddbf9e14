/*
 * Page listener for the screenshot ViewPager built by ViewPagerSetupRunnable; it reaches
 * TaskWebActivity through that runnable and moves the indicator dot on each selection, ignoring
 * scroll events.
 */
package com.lantano;

import android.support.v4.view.ViewPager;

final class PageChangeListener2 implements ViewPager.OnPageChangeListener {
	PageChangeListener2(ViewPagerSetupRunnable viewPagerSetupRunnable) {
		this.owner = viewPagerSetupRunnable;
	}

	/**
	 * Held only to reach owner.activity.
	 */
	final ViewPagerSetupRunnable owner;

	/**
	 * Forwards the received index to the activity's moveDot.
	 */
	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageSelected(int position) {
		TaskWebActivity.moveDot(this.owner.activity, position);
	}

	/**
	 * Scroll progress is not reflected in the dots.
	 */
	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageScrollStateChanged(int state) {
	}

	@Override // android.support.v4.view.ViewPager.OnPageChangeListener
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
