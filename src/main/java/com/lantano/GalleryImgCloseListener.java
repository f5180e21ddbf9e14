/*
 * Closes the gallery on click. It finishes the activity held as context and passes 0, 0 to
 * overridePendingTransition, so no transition animation plays.
 */
package com.lantano;

import android.app.Activity;
import android.view.View;

final class GalleryImgCloseListener implements View.OnClickListener {
    final GalleryImgActivity activity;

    GalleryImgCloseListener(GalleryImgActivity galleryImgActivity) {
        this.activity = galleryImgActivity;
    }

    @Override
    public final void onClick(View view) {
        ((Activity) this.activity.context).finish();
        this.activity.overridePendingTransition(0, 0);
    }
}
