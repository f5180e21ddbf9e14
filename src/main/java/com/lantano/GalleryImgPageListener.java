/*
 * Keeps the gallery's indicator dots in step with the pager. Each page selection calls
 * GalleryImgActivity.highlightDot with the new position, and scroll events are ignored.
 */
package com.lantano;

import android.support.v4.view.ViewPager;

final class GalleryImgPageListener implements ViewPager.OnPageChangeListener {
    final GalleryImgActivity activity;

    GalleryImgPageListener(GalleryImgActivity galleryImgActivity) {
        this.activity = galleryImgActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        GalleryImgActivity.highlightDot(this.activity, position);
    }
}
