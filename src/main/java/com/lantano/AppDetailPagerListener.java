/*
 * Keeps the app detail gallery's dot row in step with its pager: when a new page is selected, the
 * dot for that page index is highlighted through AppDetailActivity, and scroll events are ignored.
 */
package com.lantano;

final class AppDetailPagerListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final AppDetailActivity activity;

	AppDetailPagerListener(AppDetailActivity activity) {
		this.activity = activity;
	}

	public final void onPageScrollStateChanged(int state) {
	}

	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public final void onPageSelected(int index) {
		AppDetailActivity.selectGalleryDot(this.activity, index);
	}
}
