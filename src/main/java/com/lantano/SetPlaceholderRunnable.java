/*
 * Puts the gray placeholder drawable into a pager ImageView whose image failed to load, keeping
 * the adapter's CENTER_CROP scale type.
 */
package com.lantano;

import android.widget.ImageView;

/**
 * 设置占位图标任务
 */
final class SetPlaceholderRunnable implements Runnable {
    final ImagePostCallback callback;
    private final ImageView imageView;

    SetPlaceholderRunnable(ImagePostCallback callback, ImageView view) {
        this.callback = callback;
        this.imageView = view;
    }

    @Override
    public final void run() {
        imageView.setImageResource(R.drawable.icon_yizu_gray);
    }
}
