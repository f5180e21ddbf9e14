// Stand-in for the sliding-menu library's open listener interface (name kept as the code uses it).
package com.slidingmenu.lib;

/** Called by SlidingMenu just before a menu opens. */
public interface l {
	void a();
}
