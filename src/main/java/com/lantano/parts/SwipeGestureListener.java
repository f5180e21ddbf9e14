/*
 * Feeds BannerPager's touch routing: a scroll step at least as vertical as horizontal sets
 * horizontalScrolling, letting the parent intercept; a more horizontal step clears it and
 * swipeAllowed, and later steps stay cleared until ACTION_UP.
 */
package com.lantano.parts;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
	final BannerPager owner;

	SwipeGestureListener(BannerPager pagerx) {
		owner = pagerx;
	}

	@Override
	public final boolean onScroll(MotionEvent event1, MotionEvent event2,
			float distanceX, float distanceY) {
		if (!owner.swipeAllowed || Math.abs(distanceY) < Math.abs(distanceX)) {
			owner.swipeAllowed = false;
			owner.horizontalScrolling = false;
			return false;
		} else {
			owner.horizontalScrolling = true;
			return true;
		}
	}
}
