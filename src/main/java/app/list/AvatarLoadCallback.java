/*
 * Gets the result of an icon load started by SimpleListAdapter2.getView. With localMode true it
 * sets the bitmap at once. Otherwise it posts an AvatarSetRunnable to the adapter's handler, which
 * sets the bitmap only if the row is still visible.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantano.model.AppItem;
import com.lantano.utils.ImageLoadListener;

final class AvatarLoadCallback implements ImageLoadListener {
	final SimpleListAdapter2 adapter;
	private final ImageView imageView;
	private final AppItem item;
	private final ViewGroup parent;

	AvatarLoadCallback(SimpleListAdapter2 simpleListAdapter,
			ImageView imageView, AppItem li,
			ViewGroup parent) {
		this.adapter = simpleListAdapter;
		this.imageView = imageView;
		this.item = li;
		this.parent = parent;
	}

	@Override
	public void onResult(boolean localMode, final Bitmap bitmap) {
		if(localMode) {
			imageView.setImageBitmap(bitmap);
		} else {
			adapter.handler.post(new AvatarSetRunnable(this, item, parent, imageView, bitmap));
		}
	}

	/**
	 * Failure does nothing, so the placeholder that getView set before loading stays in place.
	 */
	@Override
	public void onFailure() {
	}
}
