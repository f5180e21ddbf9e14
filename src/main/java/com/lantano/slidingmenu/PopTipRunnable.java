/*
 * Picks one app row in a tab's list and shows a guide tip over it. run searches the items for the
 * current app id, picks a row index and starts loading that item's icon, and the callback chain
 * then sets the avatar and calls layoutTip. layoutTip highlights the row in an overlay, scales the
 * tip image to the screen width and routes mask taps to the task detail screen. An empty list
 * instead resets and restores the app mode and asks the refresh callback, if there is one, to
 * reload.
 */
package com.lantano.slidingmenu;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lantano.R;
import com.lantano.mode.AppMode;
import com.lantano.guide.GuideOverlay;
import com.lantano.model.AppItem;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

final class PopTipRunnable implements Runnable {
    final PageDataLoader host;
    private final int tabIndex;
    /**
     * A raw list in which every entry is cast to AppItem when read.
     */
    private final ArrayList items;
    

    PopTipRunnable(PageDataLoader loader, ArrayList arraylist, int i) {
        super();
            host = loader;
            items = arraylist;
            tabIndex = i;
    }


    final void layoutTip(View viewItem, AppItem app) {
        GuideOverlay tipholder = host.owner.owner.remoteLoader.createOverlay();
        tipholder.highlight(viewItem);
        
        // The click is set on the overlay's mask, and it opens the detail screen for the app whose
        // row was highlighted.
        tipholder.maskView.setOnClickListener(new TipClickListener(this, app));

        
        ImageView imageview = tipholder.getImageView();
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) imageview.getLayoutParams();
        imageview.setImageResource(R.drawable.pop_text_list);
        int i = ((Activity) host.owner.context).
            getWindowManager().getDefaultDisplay().getWidth();
        // scale the 649x182 tip image (designed for a 720px wide screen) and place it above the anchor
        layoutparams.width = 649 * i / 720;
        // Example with a 1080 px wide screen: width = 649*1080/720 = 973 in integer division, and
        // height = 182*973/649 = 272, which keeps the image's aspect ratio.
        layoutparams.height = 182 * layoutparams.width / 649;
        // Continuing the example, (1080-973)/2 = 53, so the image is centered on the screen and
        // then shifted right by the anchor's left edge.
        layoutparams.leftMargin = (i - layoutparams.width) / 2 + tipholder.anchor.left;
        // The bottom of the image ends 20 px above the anchor's top edge.
        layoutparams.topMargin = -20 + (tipholder.anchor.top - layoutparams.height);
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public final void run() {
        if (items.size() > 0) {
            String s = SessionPrefs.getCurrentAppId(host.owner.context);
            int i = 0;
            int j;
            do {
                // Linear search for the first item whose appId equals the stored current app id; j
                // is -1 when none matches.
                if (i >= items.size()) {
                    j = -1;
                    break;
                }
                if (((AppItem) items.get(i)).appId.equals(s)) {
                    j = i;
                    break;
                }
                i++;
            } while (true);
            // use the current app's row if it is among the first four, else a random one of the first three
            if (j == -1 || j > 3) {
                // Math.random is in [0,1), so this yields 0, 1 or 2; for example, 0.7 gives 2.1,
                // which truncates to 2.
                j = (int) (3D * Math.random());
            }
            // Clamps the index for short lists: with two items and j = 2, j becomes 1.
            if(j>=items.size())
                j=items.size()-1;
            AppItem app = (AppItem) items.get(j);
            ListView listView = (ListView) host.owner.owner.pageViews.get(tabIndex);
            View viewItem = listView.getChildAt(j);
            // This is the same AppItem as app, so the icon that loads belongs to the row the tip
            // will highlight.
            ImageLoader.loadBitmap(((AppItem) items.get(j)).icon,
                new AvatarLoadCallback(this, viewItem, app));
        } else {
            // Reset runs before restore, and the reload happens only when the page owner has a
            // refreshCallback.
            AppMode.reset();
            AppMode.restore();
        	if(host.owner.owner.refreshCallback != null)
        	    host.owner.owner.refreshCallback.reload();
        }
    }
}
