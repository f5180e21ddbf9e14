/*
 * Receives icon results for AppListAdapter2 rows. When cached is true the bitmap is set at once.
 * Otherwise a VisibleImageTask is posted to the adapter's handler, and it draws the bitmap only if
 * the position is still on screen. The item's pinned flag limits the fade-in to the first bitmap
 * the item receives.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.parts.ReSizeImageView;
import com.lantano.model.AppItem;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
    final AppListAdapter2 owner;
    private final ReSizeImageView imageView;
    private final AppItem item;
    private final int position;
    private final ViewGroup parent;

    ImageLoadCallback(AppListAdapter2 adapter, ReSizeImageView imageView, AppItem app, int i, ViewGroup viewGroup) {
        this.owner = adapter;
        this.imageView = imageView;
        this.item = app;
        this.position = i;
        this.parent = viewGroup;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onResult(boolean cached, Bitmap bitmap) {
        Context context = this.owner.context;
        AppUtils.noOp();
        if (cached) {
            this.imageView.setImageBitmap(bitmap);
            // pinned is set before fading so that later binds of this item skip the animation.
            if (!this.item.pinned) {
                this.item.pinned = true;
                this.imageView.startFadeIn();
                return;
            }
            return;
        }
        this.owner.handler.post(new VisibleImageTask(this, this.position, this.parent, this.imageView, bitmap, this.item));
    }
}
