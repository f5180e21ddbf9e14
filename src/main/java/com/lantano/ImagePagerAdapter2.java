/*
 * PagerAdapter for the screenshot viewer in TaskWebActivity. The page count follows
 * activity.pieces. Each page inflates layout_web_imgs, loads the shot file for its position, and
 * scales the image to the width stored in activity.pageIndex while keeping its aspect ratio.
 * getItemPosition maps a page back to its index by identity against pieces, or returns
 * POSITION_NONE so the ViewPager drops the page.
 */
package com.lantano;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;

final class ImagePagerAdapter2 extends PagerAdapter {
	final TaskWebActivity activity;
	private Context context;
	ViewGroup container;

	public ImagePagerAdapter2(TaskWebActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override // android.support.v4.view.PagerAdapter
	public final int getCount() {
		return this.activity.pieces.size();
	}

	@Override // android.support.v4.view.PagerAdapter
	public final int getItemPosition(Object object) {
		Object tag = ((View) object).getTag();
		for (int i = 0; i < this.activity.pieces.size(); i++) {
			// Tags are compared by reference, so a page matches only if its tag is the very object
			// stored in pieces.
			if (tag == this.activity.pieces.get(i)) {
				return i;
			}
		}
		// -2 equals PagerAdapter.POSITION_NONE, so the page is removed on notifyDataSetChanged.
		return -2;
	}

	@Override // android.support.v4.view.PagerAdapter
	public final Object instantiateItem(ViewGroup container, int position) {
		this.container = container;
		File shot = TaskWebActivity.getShotFile(position);
		TaskWebActivity taskWebActivity = this.activity;
		Context context = this.context;
		Bitmap bitmap = TaskWebActivity.loadBitmap(shot);
		LinearLayout layout = (LinearLayout) LayoutInflater.from(this.context).inflate(
				R.layout.layout_web_imgs, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.web_img);
		RelativeLayout relativeLayout = (RelativeLayout) layout.findViewById(R.id.web_img_outer);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		imageView.setImageBitmap(bitmap);
		// Height keeps the bitmap's aspect ratio at the target width; for example, a 720x1280
		// bitmap at width 360 gives 1280*360/720 = 640.
		int iHeight = (bitmap.getHeight() * this.activity.pageIndex) / bitmap.getWidth();
		relativeLayout.getLayoutParams().width = this.activity.pageIndex;
		imageView.getLayoutParams().width = this.activity.pageIndex;
		relativeLayout.getLayoutParams().height = iHeight;
		imageView.getLayoutParams().height = iHeight;
		// The layout is tagged with its position and returned as the page object that isViewFromObject(View,
		// Object) compares by identity.
		layout.setTag(Integer.valueOf(position));
		((ViewPager) container).addView(layout, 0);
		return layout;
	}

	@Override // android.support.v4.view.PagerAdapter
	public final void destroyItem(ViewGroup container, int position, Object object) {
		// A null page object is skipped; otherwise its view is detached from the pager.
		if (object != null) {
			container.removeView((View) object);
		}
	}

	@Override // android.support.v4.view.PagerAdapter
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
