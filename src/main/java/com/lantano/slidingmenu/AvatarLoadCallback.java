/*
 * Receives the result of the icon load that PopTipRunnable starts and moves the view work onto the
 * handler reached through PopTipRunnable, PageDataLoader and their owners. A failure posts
 * DefaultAvatarUpdater and a success posts AvatarImageUpdater, and both tasks end in layoutTip.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.view.View;

import com.lantano.model.AppItem;
import com.lantano.utils.ImageLoadListener;

final class AvatarLoadCallback implements ImageLoadListener {
    private final AppItem item;
    private final View itemView;
    final PopTipRunnable owner;
    
    AvatarLoadCallback(PopTipRunnable tipRunnable, View view, AppItem app) {
        super();
            owner = tipRunnable;
            itemView = view;
            item = app;
    }

    @Override
    public final void onFailure() {
        owner.host.owner.owner.handler.post(new DefaultAvatarUpdater(this, itemView, item));
    }
    
    @Override
    public final void onResult(boolean flag, Bitmap bitmap) {
        // The boolean flag is not read, and the bitmap is handed on exactly as received.
        owner.host.owner.owner.handler.post(new AvatarImageUpdater(this, itemView, bitmap, item));
    }
}
