/*
 * Thumbnail load listener for an app list row. The bitmap is stored on the app first. On success
 * it is set straight on the row's image view. Otherwise AvatarImageRunnable is posted to the
 * handler and redraws the row found by position.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.model.AppInfo;
import com.lantano.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
    private final AppInfo app;
    final AppListAdapter owner;
    private final int position;
    private final ImageView imageView;

    ImageLoadCallback(AppListAdapter appListAdapter, AppInfo app, ImageView imageView, int position) {
        this.owner = appListAdapter;
        this.app = app;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public final void onResult(boolean success, Bitmap result) {
        // The bitmap is stored even without success, so AvatarImageRunnable shows whatever bitmap
        // this result carried.
        this.app.thumbnail = result;
        if (success) {
            this.imageView.setImageBitmap(this.app.thumbnail);
        } else {
            this.owner.activity.handler.post(new AvatarImageRunnable(this, this.position, this.app));
        }
    }

    @Override
    public final void onFailure() {
    }
}
