package com.lantano.slidingmenu;

import android.view.MotionEvent;
import android.view.View;

// Touch listener for the game pager; disables menu sliding on a move while any tab but the first is shown.
final class PagerTouchListener implements View.OnTouchListener {
    final GameFragment fragment;

    PagerTouchListener(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Only ever disables sliding; it is turned back on by the page listener on the first or
        // last tab. Returning false lets the pager still handle the touch.
        if (event.getAction() == MotionEvent.ACTION_MOVE && fragment.currentTab != 0) {
            fragment.slidingMenu.setSlidingEnabled(false);
        }
        return false;
    }
}
