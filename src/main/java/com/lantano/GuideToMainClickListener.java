/*
 * Leaves the guide for the main screen. It finishes the activity held as the adapter's context and
 * starts SlideMainActivity from it, so that context must be a BaseActivity for the cast to work.
 */
package com.lantano;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lantano.slidingmenu.SlideMainActivity;

final class GuideToMainClickListener implements View.OnClickListener {
    final GalleryNewPagerAdapter adapter;

    GuideToMainClickListener(GalleryNewPagerAdapter galleryNewPagerAdapter) {
        this.adapter = galleryNewPagerAdapter;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.adapter.context).finish();
        ((BaseActivity) this.adapter.context).startActivity(new Intent(this.adapter.context, SlideMainActivity.class));
    }
}
