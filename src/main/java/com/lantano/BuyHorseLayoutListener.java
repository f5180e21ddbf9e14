/*
 * Global-layout listener that sets the buy-horse image's height from its measured width.
 */
package com.lantano;

import android.view.ViewTreeObserver;

final class BuyHorseLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final BuyHorseActivity activity;
	BuyHorseLayoutListener(BuyHorseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		// 根据原图片与当前屏幕宽度比例，计算当前图片高度
		int width = activity.img.getWidth() * 19 / 20;
		// For example, a 1000px wide image gives 1000*19/20 = 950, then 950*431/857 = 477 by
		// integer division.
		activity.img.getLayoutParams().height = width * 431 / 857;
	}
}
