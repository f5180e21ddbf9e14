/*
 * Delivers an icon from ImageLoader to one grid cell. A local result is set at once. A remote
 * result or a failure is posted to the grid's handler as SetBitmapTask or SetPlaceholderTask.
 */
package com.lantano.parts;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	final ImageGridAdapter adapter;
	private final ImageView imageView;

	ImageLoadCallback(ImageGridAdapter adapter2, ImageView imageView) {
		adapter = adapter2;
		this.imageView = imageView;
	}

	@Override
	public final void onFailure() {

		adapter.grid.handler.post(new SetPlaceholderTask(this, imageView));

	}

	@Override
	public final void onResult(boolean local, Bitmap result) {
		if (local) {
			imageView.setImageBitmap(result);
		} else {
			adapter.grid.handler.post(new SetBitmapTask(this, imageView, result));
		}
	}
}
