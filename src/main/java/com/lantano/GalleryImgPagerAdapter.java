/*
 * Pager adapter for the full-size gallery, with one page for each entry of imageUrls. Each page is
 * a FrameLayout holding a fit-center ImageView whose bitmap arrives later through
 * GalleryImageCallback. The URL is apiBaseUrl + "/images/apps/" + itemId + "/" + file name, with
 * every "thumb." removed. For example, "a.thumb.jpg" for item 7 becomes
 * apiBaseUrl/images/apps/7/a.jpg.
 */
package com.lantano;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

final class GalleryImgPagerAdapter extends PagerAdapter {
    final GalleryImgActivity activity;
    private Context context;

    public GalleryImgPagerAdapter(GalleryImgActivity galleryImgActivity, Context context) {
        this.activity = galleryImgActivity;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.activity.imageUrls.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        FrameLayout imageView = new FrameLayout(this.context);
        ImageView loadImageView = new ImageView(this.context);
        loadImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.addView(loadImageView);
        // full-size image: the "thumb." part is stripped from the thumbnail url
        ImageLoader.loadBitmap((ApiClient.apiBaseUrl + "/images/apps/" + this.activity.itemId + "/"
                        + this.activity.imageUrls[position]).replace("thumb.", ""),
				new GalleryImageCallback(this, loadImageView));
		((ViewPager) container).addView(imageView, 0);
		// The frame itself is returned as the key, which matches the reference check in
		// isViewFromObject and the removal in destroyItem.
		return imageView;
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
