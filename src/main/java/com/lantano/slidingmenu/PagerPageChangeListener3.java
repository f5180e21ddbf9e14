/*
 * Page-change listener that keeps the tab highlight and the sliding menu's swipe directions in
 * step with the pager's selected page.
 */
package com.lantano.slidingmenu;

import android.support.v4.view.ViewPager;

final class PagerPageChangeListener3 implements ViewPager.OnPageChangeListener {
	
	final MainPagerController owner;
	
	PagerPageChangeListener3(MainPagerController mainpagercontroller)
    {
    	owner = mainpagercontroller;
    }

    /**
     * Scroll state and offsets are ignored; only page selection changes anything.
     */
    @Override
	public final void onPageScrollStateChanged(int state)
    {
    }

    @Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    // highlights the shown page's tab; the menu slides only from the first or last page
    @Override
	public final void onPageSelected(int i)
    {
        owner.selectPage(i);
        if(owner.slidingMenu != null)
        {
            // Page 0 allows only the left menu, and the last page (index 3 with four pages) allows
            // only the right menu. A middle page turns sliding off so that swipes go to the pager.
            if(i == 0)
            {
                owner.slidingMenu.setSlidingEnabled(true);
                owner.slidingMenu.setSlidingLeftEnabled(true);
                owner.slidingMenu.setSlidingRightEnabled(false);
            } else
            if(i == owner.pageCount - 1)
            {
                owner.slidingMenu.setSlidingEnabled(true);
                owner.slidingMenu.setSlidingLeftEnabled(false);
                owner.slidingMenu.setSlidingRightEnabled(true);
            } else
            {
                owner.slidingMenu.setSlidingEnabled(false);
            }
        }
    }
}
