/*
 * Carries one theme banner load: the constructor claims the image view's tag for this load. Each
 * onResult call, successful or not, posts an ImageResizeRunnable that sizes the view to the
 * bitmap's aspect ratio, unless a newer load has claimed the view.
 */
package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

final class ThemeImageCallback implements ImageLoadListener {
    final ThemeListAdapter owner;
    private final ImageView view;

    ThemeImageCallback(ThemeListAdapter adapter, ImageView imageView) {
        this.owner = adapter;
        this.view = imageView;
        // The view's tag names its latest load; ImageResizeRunnable drops the bitmap of an older one.
        imageView.setTag(this);
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        Context context = this.owner.context;
        AppUtils.noOp();
        ImageResizeRunnable runnable = new ImageResizeRunnable(this, this.view, bitmap);
        this.owner.handler.post(runnable);
    }
}
