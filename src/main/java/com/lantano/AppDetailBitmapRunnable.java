/*
 * Carries an uncached avatar bitmap onto the AppDetailActivity handler, then hands it to
 * showAvatar along with the stored activity.
 */
package com.lantano;

import android.graphics.Bitmap;

final class AppDetailBitmapRunnable implements Runnable {
    final AppDetailImageCallback parent;
    private final Bitmap bitmap;

    AppDetailBitmapRunnable(AppDetailImageCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        AppDetailActivity.showAvatar(parent.activity, bitmap);
    }
}
