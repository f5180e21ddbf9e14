/*
 * Sets the TaskDetailActivity item avatar on the handler's thread; ImageLoadCallback2 posts it
 * when its result flag is false.
 */
package com.lantano;

import android.graphics.Bitmap;

/**
 * 显示Bitmap任务
 */
final class ShowBitmapRunnable implements Runnable {
    final ImageLoadCallback2 callback;
    private final Bitmap bitmap;

    ShowBitmapRunnable(ImageLoadCallback2 callback, Bitmap bmp) {
        this.callback = callback;
        this.bitmap = bmp;
    }

    @Override
    public final void run() {
        callback.activity.setItemAvatar(bitmap);
    }
}
