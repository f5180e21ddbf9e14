/*
 * Image-load listener for one ImageView in an ImagePagerAdapter page. Both outcomes are posted to
 * the adapter's handler, so the view is changed on that thread: a failure sets a placeholder, and
 * a result sets the bitmap.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

/**
 * 图片张贴回调
 */
final class ImagePostCallback implements ImageLoadListener {
    final ImagePagerAdapter adapter;
    private final ImageView imageView;

    ImagePostCallback(ImagePagerAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }

    @Override
    public final void onFailure() {
        adapter.handler.post(new SetPlaceholderRunnable(this, imageView));
    }

    @Override
    public final void onResult(boolean result, Bitmap bmp) {
        adapter.handler.post(new SetImageRunnable(this, imageView, bmp));
    }
}
