/*
 * PagerAdapter for BannerPager: each page is a RelativeLayout holding a FIT_XY ImageView tagged
 * "img", plus a progress bar tagged "pro" while its image loads, and the page itself is tagged
 * with its Integer position. Instantiating a page starts its image load with a
 * BannerImageCallback, whose posted tasks later find the page again through findViewByPosition
 * using those tags. Because those tasks are posted, they run after instantiateItem has added the
 * page.
 */
package com.lantano.parts;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lantano.R;
import com.lantano.utils.ImageLoader;

final class BannerPagerAdapter extends android.support.v4.view.PagerAdapter {
	/**
	 * The ViewGroup last passed to instantiateItem; findViewByPosition searches its children, so
	 * it must not be called before any page has been instantiated.
	 */
	ViewGroup container;
	final BannerPager owner;
	private Context context;

	public BannerPagerAdapter(BannerPager pagerx, Context context1) {
		super();
		owner = pagerx;
		context = context1;
	}

	@Override
	public final int getCount() {
		return owner.pageCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		container = viewgroup;

		RelativeLayout slideItem = new RelativeLayout(context);
		slideItem.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		ImageView imageView = new ImageView(context);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(imageParams);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		PageItem item = (PageItem) owner.items.get(i);

		// With retries used up no load starts, and the page keeps an empty image and gets no
		// progress bar.
		if (item.retries <= 0) {
			item.loading = false;
		} else {
			item.loading = true;
			ImageLoader
					.loadBitmap(item.url, new BannerImageCallback(owner, item));
		}

		imageView.setOnClickListener(new PageClickListener(this, i));
		slideItem.addView(imageView);
		imageView.setTag("img");
		// This Integer position tag is what findViewByPosition matches.
		slideItem.setTag(Integer.valueOf(i));

		// Read again after the load call: if the callback has already set loading to false, no
		// progress bar is added.
		if (((PageItem) owner.items.get(i)).loading) {
			ProgressBar progress = new ProgressBar(context);
			RelativeLayout.LayoutParams progParams = new RelativeLayout.LayoutParams(
					40, 40);
			progParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			progParams.addRule(RelativeLayout.CENTER_VERTICAL);
			progress.setLayoutParams(progParams);
			slideItem.addView(progress);
			Drawable loadingDrawable = context.getResources().getDrawable(
					R.drawable.imgloading);
			progress.setIndeterminateDrawable(loadingDrawable);
			progress.setTag("pro");
		}

		((ViewPager) viewgroup).addView(slideItem, 0);
		return slideItem;
	}

	@Override
	public final void destroyItem(ViewGroup container1, int position, Object obj) {
		if (obj != null) {
			ImageView recyclableImage = (ImageView) ((ViewGroup) obj)
					.findViewWithTag("img");
			Drawable drawable = recyclableImage.getDrawable();
			container1.removeView((View) obj);
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	public final View findViewByPosition(int i) {
		for (int j = 0; j < container.getChildCount(); j++) {
			// i is boxed to an Integer, so equals matches the Integer tag set in instantiateItem;
			// null comes back when that page is not attached, for example after destroyItem.
			if (container.getChildAt(j).getTag().equals(i)) {
				return container.getChildAt(j);
			}
		}

		return null;
	}
}
