/*
 * Receives the item avatar for TaskDetailActivity. When result is true it sets the avatar at once;
 * otherwise it posts the same call to the activity's handler through ShowBitmapRunnable. Failures
 * are ignored.
 */
package com.lantano;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

/**
 * 图片加载回调2
 */
final class ImageLoadCallback2 implements ImageLoadListener {
    final TaskDetailActivity activity;

    ImageLoadCallback2(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean result, Bitmap bmp) {
        if (result) {
            activity.setItemAvatar(bmp);
        } else {
            activity.handler
                    .post(new ShowBitmapRunnable(this, bmp));
        }
    }
}
