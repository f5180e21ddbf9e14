/*
 * Delivers the task's avatar bitmap to TaskDetailActivity.setItemAvatar. Cached results are
 * applied directly, and others go through SetBitmapRunnable on the handler; load failures are
 * ignored.
 */
package com.lantano;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class TaskImageCallback implements ImageLoadListener {
    final TaskDetailActivity activity;

    TaskImageCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean cached, Bitmap bitmap) {
        if (cached) {
            activity.setItemAvatar(bitmap);
        } else {
            activity.handler.post(new SetBitmapRunnable(this, bitmap));
        }
    }

    @Override
    public final void onFailure() {
    }
}
