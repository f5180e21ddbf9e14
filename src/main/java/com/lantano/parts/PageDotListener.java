/*
 * Page-change listener for BannerPager's nav dots: selecting a page moves the "active" tag and the
 * filled dot drawable from the old dot to the dot at the new index, then forwards the index to the
 * pager's PageSelectListener if one is set.
 */
package com.lantano.parts;

import android.view.View;

import com.lantano.R;

final class PageDotListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final BannerPager owner;

	PageDotListener(BannerPager pagerx) {
		owner = pagerx;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		if (owner.pageChangeListener != null) {
			PageSelectListener listener = owner.pageChangeListener;
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int i) {
		View newDot = owner.navBar.getChildAt(i);
		// The previous index is not stored; the old dot is found by its "active" tag, which the
		// pager first sets on dot 0.
		View oldDot = owner.navBar.findViewWithTag("active");
		oldDot.setTag(null);
		oldDot.setBackgroundResource(R.drawable.parts_pager_dot0);
		newDot.setTag("active");
		newDot.setBackgroundResource(R.drawable.parts_pager_dot1);

		if (owner.pageChangeListener != null)
			owner.pageChangeListener.onPageSelected(i);
	}
}
