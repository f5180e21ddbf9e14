/*
 * Sets a banner bitmap on the handler's thread, but only if the row it was loaded for is still
 * between the ListView's first and last visible positions. This keeps a recycled half from getting
 * another row's image.
 */
package app.list;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;

final class BlockImageRunnable implements Runnable {
	final BlockImageCallback callback;
	private final int position;
	private final ViewGroup parent;
	private final ReSizeImageView imageView;
	private final Bitmap bitmap;
	private final AppItem item;

	BlockImageRunnable(BlockImageCallback callback, int position, ViewGroup parent, ReSizeImageView image, Bitmap bitmap, AppItem li) {
		this.callback = callback;
		this.position = position;
		this.parent = parent;
		this.imageView = image;
		this.bitmap = bitmap;
		this.item = li;
	}

	public void run() {
		if(position >= ((ListView)parent).getFirstVisiblePosition() &&
				position <= ((ListView)parent).getLastVisiblePosition()) {
			imageView.setImageBitmap(bitmap);
			// Same pinned check as BlockImageCallback, so the fade-in plays once per item.
			if(!item.pinned) {
				item.pinned = true;
				imageView.startFadeIn();
			}
		}
	}
}
