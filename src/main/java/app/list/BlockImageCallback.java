/*
 * Gets a banner bitmap loaded for one half of a BlockListAdapter row. With localMode true it sets
 * the image at once. Otherwise it posts a BlockImageRunnable, which first checks that the row is
 * still on screen.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

final class BlockImageCallback implements ImageLoadListener {
	final BlockListAdapter adapter;
	private final ReSizeImageView imageView;
	private final AppItem item;
	private final int position;
	private final ViewGroup parent;

	BlockImageCallback(BlockListAdapter blockListAdapter,
			ReSizeImageView image, AppItem li, int position,
			ViewGroup parent) {
		this.adapter = blockListAdapter;
		this.imageView = image;
		this.item = li;
		this.position = position;
		this.parent = parent;
	}

	@Override
	public void onResult(boolean localMode, final Bitmap bitmap) {

		Context applicationContext = adapter.context;
		AppUtils.noOp();

		if(localMode) {
			imageView.setImageBitmap(bitmap);
			// pinned records that the fade-in has played, so an item animates only on its first
			// image set, not each time its half is rebound.
			if(!item.pinned) {
				item.pinned = true;
				imageView.startFadeIn();
			}
		} else {
			// position is the ListView row index, which is what the runnable compares with the
			// visible range.
			adapter.handler.post(new BlockImageRunnable(this, position, parent, imageView, bitmap, item));
		}

	}

	@Override
	public void onFailure() {
	}
}
