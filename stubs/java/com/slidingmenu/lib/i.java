// Stand-in for the sliding-menu library's behind-canvas transformer interface (name kept as the code uses it).
package com.slidingmenu.lib;

import android.graphics.Canvas;

/** Changes the canvas a behind (menu) view is drawn on; percentOpen runs from 0 (closed) to 1 (open). */
public interface i {
	void a(Canvas canvas, float percentOpen);
}
