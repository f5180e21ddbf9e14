/*
 * Canvas transformer for the sliding menu that scales the content up slightly as the menu opens,
 * scaling about the canvas centre.
 */
package com.lantano.slidingmenu;

import android.graphics.Canvas;

import com.slidingmenu.lib.SlidingMenu;

final class SlideScaleTransformer implements SlidingMenu.CanvasTransformer {

	final SlideMainActivity activity;

	SlideScaleTransformer(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void transformCanvas(final Canvas canvas, final float percentOpen) {
		// The scale runs linearly from 0.95 when closed to 1.0 when fully open; at half open it is
		// 0.975.
		final float f = (float)(0.95 + 0.05 * percentOpen);
		canvas.scale(f, f, canvas.getWidth() / 2, canvas.getHeight() / 2);
	}

}
