/*
 * Runs as a posted task after an icon bitmap has loaded. It puts the bitmap into the row's avatar
 * ImageView, then calls layoutTip on the PopTipRunnable reached through its AvatarLoadCallback, so
 * the guide tip is laid out over that same row.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lantano.R;
import com.lantano.model.AppItem;

final class AvatarImageUpdater implements Runnable {
    private final Bitmap bitmap;
    private final AppItem item;
    private final View itemView;
    final AvatarLoadCallback owner;
    
    AvatarImageUpdater(AvatarLoadCallback callback, View view, Bitmap bitmap1, AppItem app) {
        super();
            owner = callback;
            itemView = view;
            bitmap = bitmap1;
            item = app;
    }

    public final void run() {
        // Both the row and its avatar child are checked before the cast, so a missing row or a row
        // without an avatar view ends the task with no image and no tip.
        if(itemView==null || itemView.findViewById(R.id.list_item_basic_avatar) == null)
        {
            return;
        }
        ImageView imageview = (ImageView)itemView.findViewById(R.id.list_item_basic_avatar);
        imageview.setImageBitmap(bitmap);
        // owner.owner is the PopTipRunnable that started the icon load, and item is the AppItem
        // the tip will open when tapped.
        owner.owner.layoutTip(itemView, item);
    }
}
