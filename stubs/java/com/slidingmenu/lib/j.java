// Stand-in for the sliding-menu library's close listener interface (name kept as the code uses it).
package com.slidingmenu.lib;

/** Called by SlidingMenu just before a menu closes to show the content. */
public interface j {
	void a();
}
