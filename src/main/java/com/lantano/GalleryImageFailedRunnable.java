/*
 * Handler task for a failed gallery image load. It hides the activity's loading indicator, then
 * puts a fixed gray placeholder drawable into the page's image view.
 */
package com.lantano;

import android.widget.ImageView;

final class GalleryImageFailedRunnable implements Runnable {
    final GalleryImageCallback callback;
    private final ImageView view;

    GalleryImageFailedRunnable(GalleryImageCallback galleryImageCallback, ImageView imageView) {
        this.callback = galleryImageCallback;
        this.view = imageView;
    }

    @Override
    public final void run() {
        this.callback.adapter.activity.showLoading(false);
        this.view.setImageResource(R.drawable.icon_yizu_gray);
    }
}
