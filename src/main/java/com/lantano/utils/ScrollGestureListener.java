/*
 * Decides gestures for EditScrollView: while canScroll holds, each scroll step keeps it true only
 * if the vertical move is at least as large as the horizontal one.
 */
package com.lantano.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {

	final EditScrollView scrollView;

	ScrollGestureListener(EditScrollView scrollview) {
		scrollView = scrollview;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (scrollView.canScroll) {
			// Ties count as vertical. A step with dx 12 and dy 5 clears the flag, and it stays
			// clear until ACTION_UP.
			if (Math.abs(distanceY) >= Math.abs(distanceX)) {
				scrollView.canScroll = true;
			} else {
				scrollView.canScroll = false;
			}
		}
		return scrollView.canScroll;
	}

}
