// Stand-in for the sliding-menu library's opened listener interface (name kept as the code uses it).
package com.slidingmenu.lib;

/** Called by SlidingMenu once a menu is open. */
public interface m {
	void a();
}
