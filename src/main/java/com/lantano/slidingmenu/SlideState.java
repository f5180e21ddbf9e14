/*
 * The three menu positions recorded in SlideMainActivity.menuState by the sliding-menu listeners.
 */
package com.lantano.slidingmenu;

enum SlideState {
	left, middle, right
}
