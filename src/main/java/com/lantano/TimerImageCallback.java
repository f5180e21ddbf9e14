/*
 * Receives an icon load for one reminder row: a cached bitmap is set immediately, while a
 * downloaded one is posted to the activity's handler with the row position and list, so
 * TimerImageRunnable can skip rows that have scrolled away.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class TimerImageCallback implements ImageLoadListener {

	private final ImageView imageView;

	private final int position;

	private final ViewGroup parent;

	TimerImageCallback(TimerListAdapter adapter2, ImageView imageView2,
			int position2, ViewGroup viewGroup) {
		this.adapter = adapter2;
		this.imageView = imageView2;
		this.position = position2;
		this.parent = viewGroup;
	}

	final TimerListAdapter adapter;

	/**
	 * A failed load leaves the default icon set by getView.
	 */
	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult(boolean fromCache, Bitmap bitmap) {
		if (fromCache) {
			imageView.setImageBitmap(bitmap);
		} else {
			adapter.activity.handler.post(new TimerImageRunnable(this, this.position,
					this.parent, this.imageView, bitmap));
		}
	}

}
