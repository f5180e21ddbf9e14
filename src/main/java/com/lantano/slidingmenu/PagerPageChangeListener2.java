/*
 * Keeps the MainTabsFragment highlight and the sliding menu in step with the pager. Each selected
 * page goes to showPage first. Page 0 then allows only left sliding, page pageCount - 1 (page 3
 * with 4 tabs) allows only right sliding, and any middle page disables sliding. The scroll
 * callbacks do nothing.
 */
package com.lantano.slidingmenu;

final class PagerPageChangeListener2 implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final MainTabsFragment owner;

	PagerPageChangeListener2(MainTabsFragment tabFactory) {
        this.owner = tabFactory;
	}

	@Override
	public final void onPageSelected(int position) {
        owner.showPage(position);
		if (position == 0) {
			this.owner.slidingMenu.setSlidingEnabled(true);
			this.owner.slidingMenu.setSlidingLeftEnabled(true);
			this.owner.slidingMenu.setSlidingRightEnabled(false);
		} else if (position == this.owner.pageCount - 1) {
			this.owner.slidingMenu.setSlidingEnabled(true);
			this.owner.slidingMenu.setSlidingLeftEnabled(false);
			this.owner.slidingMenu.setSlidingRightEnabled(true);
		} else {
			this.owner.slidingMenu.setSlidingEnabled(false);
		}

	}

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

}
