/*
 * On every layout pass, sets the preview image's height from its current width. Width 360 with
 * ratios 16 and 9 gives 360 * 16 / 9 = 640.
 */
package com.lantano;

import android.view.ViewTreeObserver;

final class ViewHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final UploadImgActivity activity;
	private final int widthRatio;
	private final int heightRatio;

	ViewHeightLayoutListener(UploadImgActivity activity, int widthRatio,
			int heightRatio) {
		super();
		this.activity = activity;
		this.widthRatio = widthRatio;
		this.heightRatio = heightRatio;
	}

	@Override
	public final void onGlobalLayout() {
		int w = activity.previewImage.getWidth();
		// The multiplication comes first, so only the final division truncates. A heightRatio of 0
		// throws ArithmeticException.
		activity.previewImage.getLayoutParams().height = w * this.widthRatio
				/ this.heightRatio;
	}

}
