/*
 * Click handler on the tutorial's last page. It finishes the activity held as the adapter's
 * context, then asks the shared MenuFragment instance to run requestSettings.
 */
package com.lantano;

import android.app.Activity;
import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

final class GalleryTeachEnterClickListener implements View.OnClickListener {
    final GalleryTeachPagerAdapter adapter;

    GalleryTeachEnterClickListener(GalleryTeachPagerAdapter galleryTeachPagerAdapter) {
        this.adapter = galleryTeachPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.adapter.context).finish();
        MenuFragment.getInstance().requestSettings();
    }
}
