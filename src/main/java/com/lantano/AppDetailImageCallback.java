/*
 * Routes a loaded avatar bitmap to AppDetailActivity.showAvatar, and ignores load failures, which
 * leaves the avatar unchanged.
 */
package com.lantano;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class AppDetailImageCallback implements ImageLoadListener {
    final AppDetailActivity activity;

    AppDetailImageCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean cached, Bitmap bitmap) {
        // A cached result is shown at once on the calling thread, while any other result is
        // wrapped in AppDetailBitmapRunnable and posted.
        if (cached) {
            AppDetailActivity.showAvatar(activity, bitmap);
        } else {
            activity.handler.post(new AppDetailBitmapRunnable(this, bitmap));
        }
    }

    @Override
    public final void onFailure() {
    }
}
