/*
 * Pager adapter for the tutorial, with one page for each launch image, center-cropped in a frame.
 * The last page is an inflated layout instead, and its btn1 closes the tutorial through
 * GalleryTeachEnterClickListener.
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

final class GalleryTeachPagerAdapter extends PagerAdapter {
    final GalleryTeachActivity activity;
    Context context;

    public GalleryTeachPagerAdapter(GalleryTeachActivity galleryTeachActivity, Context context) {
        this.activity = galleryTeachActivity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.activity.launchImages.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout = new FrameLayout(this.context);
        View page = layout;
        ImageView imageView = new ImageView(this.context);
        imageView.setImageResource(this.activity.launchImages[position]);
        // CENTER_CROP fills the frame while keeping the aspect ratio, cutting off edges rather
        // than stretching the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        layout.addView(imageView);
        // Example with 5 images: positions 0 to 3 add the image frame, and position 4 adds the
        // inflated layout instead.
        if (position == this.activity.launchImages.length - 1) {
            View ll_item = LayoutInflater.from(this.context).inflate(R.layout.layout_pic, null);
            Button btnLogin = (Button) ll_item.findViewById(R.id.btn1);
            btnLogin.setOnClickListener(new GalleryTeachEnterClickListener(this));
            ((ViewPager) container).addView(ll_item, 0);
            // The inflated view becomes the returned key, so isViewFromObject and destroyItem see
            // the same view that was added.
            page = ll_item;
        } else {
            ((ViewPager) container).addView(layout, 0);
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
