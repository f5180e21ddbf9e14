/*
 * ImageView with a fade-in: startFadeIn runs a linear Scroller whose x goes from 70 by 255 over
 * 800 ms, and computeScroll turns the current x into the view's alpha on API 11 and later. The
 * alpha is x/255, so it starts near 0.27 and reaches 1 at x = 255, about 580 ms in. When the
 * scroll ends, alpha is set to 1 and the fade is marked done.
 */
package com.lantano.parts;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import com.lantano.utils.DeviceInfo;

public class ReSizeImageView extends ImageView {
	// Fade-in animation
	private Scroller scroller;
	boolean fadeInProgress = false;
	private Marker fadeTarget;
	private int viewWidth = 0;

	public ReSizeImageView(Context context) {
		super(context);
		initScroller();
	}

	public ReSizeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScroller();
	}

	private void initScroller() {
		scroller = new Scroller(getContext(), new LinearInterpolator());
	}

	public final void startFadeIn() {
		fadeTarget = null;
		fadeInProgress = true;
		scroller.startScroll(70, 0, 255, 0, 800);
		invalidate();
	}

	@Override
	@SuppressLint("NewApi")
	public void computeScroll() {
		if (viewWidth == 0) {
			viewWidth = getWidth();
		}
		// The framework calls computeScroll while drawing, and each invalidate here asks for
		// another frame, so the fade keeps stepping until the Scroller finishes.
		if (!scroller.isFinished() && scroller.computeScrollOffset()) {
			int progress = scroller.getCurrX();

			// View.setAlpha exists only from API 11, so on older devices the fade changes nothing
			// visible.
			if (DeviceInfo.sdkVersion >= 11) {
				this.setAlpha((float) progress / (float) 255);
			}

			invalidate();
		} else if (fadeInProgress) {
			scroller.abortAnimation();
			if (DeviceInfo.sdkVersion >= 11) {
				this.setAlpha(1.0f);
			}
			if (fadeInProgress && fadeTarget != null) {
				Marker target = fadeTarget;
			}
			fadeInProgress = false;
		}
	}
}
