// Stand-in for the sliding-menu library's closed listener interface (name kept as the code uses it).
package com.slidingmenu.lib;

/** Called by SlidingMenu once a menu has closed and the content is showing. */
public interface k {
	void a();
}
