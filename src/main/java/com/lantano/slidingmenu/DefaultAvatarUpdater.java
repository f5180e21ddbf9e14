/*
 * Fallback posted by AvatarLoadCallback.onFailure when the icon cannot load. It puts the bundled
 * gray drawable into the row's avatar view and still calls layoutTip, so the tip is laid out
 * whether the load succeeded or failed. It returns early when there is no row or no avatar view.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.widget.ImageView;

import com.lantano.R;
import com.lantano.model.AppItem;

final class DefaultAvatarUpdater implements Runnable {
    private final View itemView;
    private final AppItem item;
    final AvatarLoadCallback owner;
    
    DefaultAvatarUpdater(AvatarLoadCallback callback, View view, AppItem app) {
        super();
            owner = callback;
            itemView = view;
            item = app;
    }

    public final void run() {
        if(itemView==null || itemView.findViewById(R.id.list_item_basic_avatar) == null)
            return;
        ImageView imageview = (ImageView)itemView.findViewById(R.id.list_item_basic_avatar);
        imageview.setImageResource(R.drawable.icon_yizu_gray);
        owner.owner.layoutTip(itemView, item);
    }
}
