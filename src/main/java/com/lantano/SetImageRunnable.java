/*
 * Sets a loaded screenshot on its pager ImageView on the handler's thread. It switches the
 * adapter's CENTER_CROP to FIT_CENTER so the whole image shows in the cell.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 设置图片任务
 */
final class SetImageRunnable implements Runnable {
    final ImagePostCallback callback;
    private final Bitmap bitmap;
    private final ImageView imageView;

    SetImageRunnable(ImagePostCallback callback, ImageView view, Bitmap bmp) {
        this.callback = callback;
        this.imageView = view;
        this.bitmap = bmp;
    }

    @Override
    public final void run() {
        imageView.setImageBitmap(bitmap);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
}
