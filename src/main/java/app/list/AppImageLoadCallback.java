/*
 * Receives icon results for AppListAdapter rows. A result flagged completed is drawn into the
 * row's image view at once. Any other result is posted to the adapter's handler as a
 * ListBitmapSetter, which gets the position and parent list along with the bitmap. The item's
 * pinned flag makes the fade-in play only on the first bitmap an item receives.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.model.AppItem;
import com.lantano.parts.ReSizeImageView;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

final class AppImageLoadCallback implements ImageLoadListener {
    final AppListAdapter owner;
    private final ReSizeImageView imageView;
    private final AppItem item;
    private final int position;
    private final ViewGroup parent;

    AppImageLoadCallback(AppListAdapter appListAdapter, ReSizeImageView reSizeImageView, AppItem app, int i, ViewGroup viewGroup) {
        this.owner = appListAdapter;
        this.imageView = reSizeImageView;
        this.item = app;
        this.position = i;
        this.parent = viewGroup;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onResult(boolean completed, Bitmap bitmap) {
        Context context = this.owner.context;
        AppUtils.noOp();
        if (completed) {
            this.imageView.setImageBitmap(bitmap);
            // pinned is set before the fade, so later binds of the same item show the icon without
            // animating again.
            if (!this.item.pinned) {
                this.item.pinned = true;
                this.imageView.startFadeIn();
                return;
            }
            return;
        }
        this.owner.handler.post(new ListBitmapSetter(this, this.position, this.parent, this.imageView, bitmap, this.item));
    }
}
