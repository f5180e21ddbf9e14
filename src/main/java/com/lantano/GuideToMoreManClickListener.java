/*
 * Leaves the guide for MoreManGuideActivity. It finishes the activity held as the adapter's
 * context and starts the new one from it, which needs that context to be a BaseActivity.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class GuideToMoreManClickListener implements View.OnClickListener {
    final GalleryNewPagerAdapter adapter;

    GuideToMoreManClickListener(GalleryNewPagerAdapter galleryNewPagerAdapter) {
        this.adapter = galleryNewPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.adapter.context).finish();
        ((BaseActivity) this.adapter.context)
                .startActivity(new Intent(this.adapter.context, MoreManGuideActivity.class));
    }
}
