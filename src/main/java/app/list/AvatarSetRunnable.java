/*
 * Runs on the adapter's handler and sets a loaded icon only while the item's list position lies
 * between the ListView's first and last visible positions. Otherwise the bitmap is dropped.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.lantano.model.AppItem;

final class AvatarSetRunnable implements Runnable {
	final AvatarLoadCallback callback;
	private final AppItem item;
	private final ViewGroup parent;
	private final ImageView imageView;
	private final Bitmap bitmap;

	AvatarSetRunnable(AvatarLoadCallback callback, AppItem li, ViewGroup parent, ImageView image, Bitmap bitmap) {
		this.callback = callback;
		this.item = li;
		this.parent = parent;
		this.imageView = image;
		this.bitmap = bitmap;
	}

	public void run() {
		// item.position is written by SimpleListAdapter2.getView; the cast throws if parent is not
		// a ListView.
		if(item.position >= ((ListView)parent).getFirstVisiblePosition() &&
				item.position <= ((ListView)parent).getLastVisiblePosition()) {
			imageView.setImageBitmap(bitmap);
		}
	}
}
