package com.lantano.parts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root layout that reports its height changes, such as the soft keyboard opening, to an
 * IndexChangeListener as (new height, old height).
 */
public class ResizeLayout extends FrameLayout {
	private IndexChangeListener resizeListener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnResizeListener(IndexChangeListener listener) {
		resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null)
			resizeListener.onIndexChanged(h, oldh);
	}
}
