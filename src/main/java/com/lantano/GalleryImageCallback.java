/*
 * Image-load listener for one gallery page. Both outcomes are posted to the activity handler:
 * GalleryImageLoadedRunnable sets the bitmap, and GalleryImageFailedRunnable shows a placeholder.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class GalleryImageCallback implements ImageLoadListener {
    final GalleryImgPagerAdapter adapter;
    private final ImageView view;

    GalleryImageCallback(GalleryImgPagerAdapter galleryImgPagerAdapter, ImageView imageView) {
        this.adapter = galleryImgPagerAdapter;
        this.view = imageView;
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        // The success flag is not checked, so the bitmap is passed on exactly as the loader gave
        // it.
        this.adapter.activity.handler.post(new GalleryImageLoadedRunnable(this, this.view, bitmap));
    }

    @Override
    public final void onFailure() {
        this.adapter.activity.handler.post(new GalleryImageFailedRunnable(this, this.view));
    }
}
