/*
 * Handler task for a completed gallery image load. It first hides the activity's loading
 * indicator, then sets the bitmap on the page's image view exactly as the loader delivered it.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class GalleryImageLoadedRunnable implements Runnable {
    final GalleryImageCallback callback;
    private final Bitmap bitmap;
    private final ImageView view;

    GalleryImageLoadedRunnable(GalleryImageCallback galleryImageCallback, ImageView imageView, Bitmap bitmap) {
        this.callback = galleryImageCallback;
        this.view = imageView;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.callback.adapter.activity.showLoading(false);
        this.view.setImageBitmap(this.bitmap);
    }
}
