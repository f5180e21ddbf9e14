/*
 * Page listener for the first-launch guide pager. It moves the "active" tag and the selected dot
 * drawable to the dot at the new position. It fades an overlay image in on the last page and out
 * again on the page before it, and loopEnabled makes each fade run once per crossing.
 */
package com.lantano;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

final class GalleryNewPageListener implements ViewPager.OnPageChangeListener {
    final GalleryNewActivity activity;
    AlphaAnimation fadeIn;
    AlphaAnimation fadeOut;
    ImageView animationView;

    GalleryNewPageListener(GalleryNewActivity galleryNewActivity) {
        this.activity = galleryNewActivity;
        // The overlay is looked up once, at construction, so the activity's content view must
        // already be set.
        this.animationView = (ImageView) this.activity.findViewById(R.id.gallery_animation);
        this.fadeIn = new AlphaAnimation(0.0f, 1.0f);
        this.fadeOut = new AlphaAnimation(1.0f, 0.0f);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Dots match pages by child index, and exactly one dot must already carry the "active"
        // tag, or findViewWithTag returns null.
        View view = this.activity.dotContainer.getChildAt(position);
        View view2 = this.activity.dotContainer.findViewWithTag("active");
        view2.setTag(null);
        view2.setBackgroundResource(R.drawable.parts_pager_dot0);
        view.setTag("active");
        view.setBackgroundResource(R.drawable.parts_pager_dot1);
        // Example with 4 launch images: selecting position 3 while loopEnabled is true fades the
        // overlay in and clears the flag. Moving back to position 2 then fades it out and sets the
        // flag again.
        if (position == this.activity.launchImages.length - 1 && this.activity.loopEnabled) {
            this.activity.loopEnabled = false;
            // Fill-after keeps the end alpha. After the fade out the view stays
            // VISIBLE at alpha 0.
            this.animationView.setVisibility(View.VISIBLE);
            this.fadeIn.setDuration(1000);
            this.fadeIn.setFillEnabled(true);
            this.fadeIn.setFillAfter(true);
            this.animationView.startAnimation(this.fadeIn);
        }

        if (position == this.activity.launchImages.length - 2 && !this.activity.loopEnabled) {
            this.activity.loopEnabled = true;
            this.fadeOut.setDuration(1000);
            this.fadeOut.setFillEnabled(true);
            this.fadeOut.setFillAfter(true);
            this.animationView.startAnimation(this.fadeOut);
        }
    }
}
