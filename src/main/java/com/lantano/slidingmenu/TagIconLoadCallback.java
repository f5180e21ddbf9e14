/*
 * Image-load listener for a class row's banner that posts the bitmap back to the list view's
 * Handler for display.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class TagIconLoadCallback implements ImageLoadListener {

	final ClassListView owner;
	
	private final ImageView iconView;
	
	TagIconLoadCallback(final ClassListView classListView, final ImageView view) {
		owner = classListView;
		iconView = view;
	}
	
	@Override
	public final void onResult(final boolean fromCache, final Bitmap data) {
		// The bitmap is applied through SetBitmapTask on the Handler's thread, whether it came
		// from cache or not.
		owner.handler.post(new SetBitmapTask(this, iconView, data));
	}

	/**
	 * A failed load leaves the ImageView unchanged.
	 */
	@Override
	public final void onFailure() {
	}
}
