/*
 * A LinearLayout that animates its vertical scroll and calls a listener when the animation ends.
 * startAnimatedScroll starts a 200 ms linear Scroller run, and computeScroll, which runs while
 * drawing, applies each step and fires the listener once at the end.
 */
package com.lantano.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class CustomMoveView extends LinearLayout {

	private int viewWidth;
	private Scroller scroller;
	private Callback endListener;
	boolean suppressScroll;
	boolean animating;

	public CustomMoveView(Context context) {
		super(context);
		suppressScroll = false;
		animating = false;
		viewWidth = 0;
		initScroller();
	}

	public CustomMoveView(Context context, AttributeSet attr) {
		super(context, attr);
		suppressScroll = false;
		animating = false;
		viewWidth = 0;
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(getContext(), new LinearInterpolator());
	}

	public final void startAnimatedScroll(int distance, Callback endListener) {
		this.endListener = endListener;
		// The run always starts from y 0 and moves by distance, whatever the current scroll
		// position is.
		scroller.startScroll(0, 0, 0, distance, 200);
		animating = true;
		invalidate();
	}

	public void computeScroll() {
		if (viewWidth == 0) {
			viewWidth = getWidth();
		}

		// When the run finishes, the view jumps to the scroller's final position and the listener
		// fires once. Clearing animating makes later draws return early.
		if (scroller.isFinished() || !scroller.computeScrollOffset()) {
			suppressScroll = false;
			if (!animating) {
				return;
			}

			scroller.abortAnimation();
			int scrollX = getScrollX();
			int scrollY = getScrollY();
			int currX = scroller.getCurrX();
			int currY = scroller.getCurrY();
			if (scrollX != currX || scrollY != currY) {
				scrollTo(currX, currY);
			}

			if (animating && endListener != null) {
				endListener.onClose();
			}
			animating = false;
		} else {
			// While suppressScroll is set, the position is not applied, but invalidate() still
			// requests frames until the scroller finishes.
			if (!suppressScroll) {
				int scrollX = getScrollX();
				int scrollY = getScrollY();
				int currX = scroller.getCurrX();
				int currY = scroller.getCurrY();
				if (scrollX != currX || scrollY != currY) {
					scrollTo(currX, currY);
				}
			}
			invalidate();
		}
	}
}
