/*
 * Posted to the activity handler when a thumbnail load does not report success. It finds the list
 * row for the stored position in the owner's tab and shows the app's stored thumbnail in that
 * row's avatar view.
 */
package com.lantano;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantano.model.AppInfo;

final class AvatarImageRunnable implements Runnable {
    private final AppInfo app;
    final ImageLoadCallback parent;
    private final int position;

    AvatarImageRunnable(ImageLoadCallback imageLoadCallback, int position, AppInfo app) {
        this.parent = imageLoadCallback;
        this.position = position;
        this.app = app;
    }

    @Override
    public final void run() {
        ViewGroup view = DownloadListActivity.findChildViewByTag(
                this.parent.owner.activity.tabs
                        .get(this.parent.owner.tabIndex).listView,
                this.position);
        // When no row matches the position, nothing is drawn.
        if (view != null) {
            ((ImageView) view.findViewById(R.id.avatar))
                    .setImageBitmap(this.app.thumbnail);
        }
    }
}
