/*
 * Pager adapter for the first-launch guide. Each page shows a launch image stretched to fill a
 * frame. The last page is an inflated layout with two buttons instead, one leading to
 * SlideMainActivity and one to MoreManGuideActivity. Building that last page also stores "1" under
 * SplashNewActivity.firstOpenKey.
 */
package com.lantano;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantano.utils.SessionPrefs;

final class GalleryNewPagerAdapter extends PagerAdapter {
    final GalleryNewActivity activity;
    Context context;

    public GalleryNewPagerAdapter(GalleryNewActivity galleryNewActivity, Context context) {
        this.activity = galleryNewActivity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.activity.launchImages.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = new FrameLayout(this.context);
        // page starts as the image frame and is replaced by the inflated layout on the last
        // position. Whichever view it holds is both added and returned.
        View page = layout;
        ImageView imageView = new ImageView(this.context);
        imageView.setImageResource(this.activity.launchImages[position]);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(imageView);
        // With 3 images this check is position == 2, so only the third page gets the buttons.
        if (position == this.activity.launchImages.length - 1) {
            // the last page is replaced by the layout holding the guide buttons
            page = LayoutInflater.from(this.context).inflate(R.layout.layout_pic_nobackground, null);
            Button btnMoreMain = (Button) page.findViewById(R.id.btn0);
            Button btnMoreMan = (Button) page.findViewById(R.id.btn1);
            SessionPrefs.getStringPref(this.context, SplashNewActivity.firstOpenKey).equals("");
            // The flag is written as soon as the last page is built, before either button is
            // tapped.
            SessionPrefs.putStringPref(this.context, SplashNewActivity.firstOpenKey, "1");
            btnMoreMain.setPadding(20, 20, 20, 20);
            // Only the main-screen button is shown. The other is INVISIBLE, so it keeps its space
            // in the layout but takes no taps.
            btnMoreMain.setVisibility(View.VISIBLE);
            btnMoreMan.setVisibility(View.INVISIBLE);
            btnMoreMain.setOnClickListener(new GuideToMainClickListener(this));
            btnMoreMan.setOnClickListener(new GuideToMoreManClickListener(this));
            ((ViewPager) container).addView(page, 0);
        } else {
            ((ViewPager) container).addView(page, 0);
        }
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
