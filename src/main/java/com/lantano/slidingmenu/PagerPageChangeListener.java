/*
 * Runs on each page selection: highlights the page's tab, then sets the sliding menu edges. Page 0
 * allows only the left edge and page tabCount - 1 (3 with four tabs) only the right. Pages between
 * turn sliding off, as PagerTouchListener also does on moves away from tab 0.
 */
package com.lantano.slidingmenu;

// Page listener for the game pager; updates tab highlight and controls sliding menu edges.
final class PagerPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GameFragment fragment;

    PagerPageChangeListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        fragment.highlightTab(position);
        if (position == 0) {
            fragment.slidingMenu.setSlidingEnabled(true);
            fragment.slidingMenu.setSlidingLeftEnabled(true);
            fragment.slidingMenu.setSlidingRightEnabled(false);
        } else if (position == fragment.tabCount - 1) {
            fragment.slidingMenu.setSlidingEnabled(true);
            fragment.slidingMenu.setSlidingLeftEnabled(false);
            fragment.slidingMenu.setSlidingRightEnabled(true);
        } else {
            fragment.slidingMenu.setSlidingEnabled(false);
        }
    }
}
