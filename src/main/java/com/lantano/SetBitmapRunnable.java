/*
 * Carries an uncached bitmap from TaskImageCallback onto the activity handler, then applies it
 * with setItemAvatar on the UI thread.
 */
package com.lantano;

import android.graphics.Bitmap;

final class SetBitmapRunnable implements Runnable {
    final TaskImageCallback parent;
    private final Bitmap bitmap;

    SetBitmapRunnable(TaskImageCallback parent, Bitmap bitmap) {
        this.parent = parent;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        parent.activity.setItemAvatar(bitmap);
    }
}
