package com.lantano.slidingmenu;

import android.support.v4.view.as;

final class PagerPageChangeListener3 implements as {
	
	final MainPagerController owner;
	
	PagerPageChangeListener3(MainPagerController mainpagercontroller)
    {
    	owner = mainpagercontroller;
    }

    @Override
	public final void a()
    {
    }

    // highlights the shown page's tab; the menu slides only from the first or last page
    @Override
	public final void a(int i)
    {
        owner.selectPage(i);
        if(owner.slidingMenu != null)
        {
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
