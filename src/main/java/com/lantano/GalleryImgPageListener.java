package com.lantano;

import android.support.v4.view.as;

final class GalleryImgPageListener implements as {
    final GalleryImgActivity activity;

    GalleryImgPageListener(GalleryImgActivity galleryImgActivity) {
        this.activity = galleryImgActivity;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void a(int position) {
        // The position goes straight to selectDot, so it must be a valid dot index.
        GalleryImgActivity.selectDot(this.activity, position);
    }
}
