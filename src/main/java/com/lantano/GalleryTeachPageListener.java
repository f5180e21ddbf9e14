/*
 * Keeps the tutorial's indicator dots in step with the pager. On each selection, the dot currently
 * tagged "active" is reset to dot0 and loses its tag. The dot at the selected position gets the
 * tag and dot1.
 */
package com.lantano;

import android.support.v4.view.ViewPager;
import android.view.View;

final class GalleryTeachPageListener implements ViewPager.OnPageChangeListener {
    final GalleryTeachActivity activity;

    GalleryTeachPageListener(GalleryTeachActivity galleryTeachActivity) {
        this.activity = galleryTeachActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Dots match pages by child index, and one dot must already carry the "active" tag, or
        // view2 is null.
        View view = this.activity.dotContainer.getChildAt(position);
        View view2 = this.activity.dotContainer.findViewWithTag("active");
        view2.setTag(null);
        view2.setBackgroundResource(R.drawable.parts_pager_dot0);
        view.setTag("active");
        view.setBackgroundResource(R.drawable.parts_pager_dot1);
    }
}
