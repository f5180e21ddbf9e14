package app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoadListener;

/**
 * Image callback for a theme banner. It hands the bitmap to ImageResizeRunnable.
 */
final class ThemeImageCallback implements ImageLoadListener {
    final ThemeListAdapter owner;
    private final ImageView view;
    private static final Map<ImageView, Integer> LATEST = new WeakHashMap<ImageView, Integer>();
    private static int nextToken;
    private final int token;

    ThemeImageCallback(ThemeListAdapter adapter, ImageView imageView) {
        this.owner = adapter;
        this.view = imageView;
        synchronized (LATEST) {
            this.token = ++nextToken;
            LATEST.put(imageView, this.token);
        }
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        Context context = this.owner.context;
        AppUtils.noOp();
        synchronized (LATEST) {
            if (!Integer.valueOf(this.token).equals(LATEST.get(this.view))) {
                return;
            }
        }
        // The view is resized and set through the adapter's handler, not inside this callback.
        ImageResizeRunnable runnable = new ImageResizeRunnable(this, this.view, bitmap);
        this.owner.handler.post(runnable);
    }
}
