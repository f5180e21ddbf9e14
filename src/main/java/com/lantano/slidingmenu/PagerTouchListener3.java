/*
 * Touch listener that turns menu sliding off during a drag whenever the pager is not on page 0. It
 * never turns sliding back on; the page-change listener does that.
 */
package com.lantano.slidingmenu;

import android.view.MotionEvent;
import android.view.View;

final class PagerTouchListener3 implements View.OnTouchListener {
	
	final MainPagerController owner;
	
	PagerTouchListener3(MainPagerController mainpagercontroller)
    {
    	owner = mainpagercontroller;
    }

    @Override
	public final boolean onTouch(View view, MotionEvent motionevent)
    {
        // while dragging away from the first page the menu must not slide
        if(owner.slidingMenu != null && motionevent.getAction() == MotionEvent.ACTION_MOVE && owner.currentPage != 0)
        {
            owner.slidingMenu.setSlidingEnabled(false);
        }
        // Returning false leaves the event for the pager to handle as usual.
        return false;
    }
}
