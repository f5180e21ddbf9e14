/*
 * Lays screenshots across a ViewPager a fixed number per page. The constructor splits the names
 * into per-page arrays and sizes every image from the pager's width. instantiateItem reads those
 * arrays, loads each image through PagerImageCallback and attaches a GalleryOpenListener carrying
 * the screenshot's overall index.
 */
package com.lantano;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lantano.model.AppItem;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

final class ImagePagerAdapter3 extends android.support.v4.view.PagerAdapter {

	public ImagePagerAdapter3(TaskWebDetailActivity activity2, Context context,
			ViewPager viewPager, String[] pics, int cols, AppItem app, Handler handler2) {
		this.activity = activity2;
		this.context = context;
		this.appInfo = app;
		this.handler = handler2;
		this.pager = viewPager;
		this.urls = pics;
		// Page count rounds up: 7 screenshots with cols 3 gives 7 / 3 = 2, remainder 1, so 3
		// pages.
		int pages = pics.length / cols;
		if(pics.length % cols != 0) {
			pages++;
		}
		pageCount = pages;
		width = viewPager.getWidth();
		// cols images plus cols + 1 gaps fill the width: width 1080, padding 5, cols 3 gives (1080
		// - 20) / 3 = 353. getWidth is 0 until the pager is laid out.
		itemWidth = (width - padding*(cols + 1)) / cols;
		// Dividing by 0.5625 makes images taller than wide: 353 / 0.5625 = 627.5, truncated to
		// 627.
		itemHeight = (int) (itemWidth / ratio);
		viewPager.getLayoutParams().height = itemHeight;
		pagedPics = new ArrayList();
		int count = 0;
		// Unfilled trailing slots stay null: 7 names with cols 3 give [0,1,2], [3,4,5],
		// [6,null,null].
		for(int i=0; i<pages; i++) {
			String[] ps = new String[cols];
			for(int j=0; j<cols; j++) {
				if(pics.length > count) {
					ps[j] = pics[count];
					count++;
				}
			}
			pagedPics.add(ps);
		}
	}

	final TaskWebDetailActivity activity;

	
	int padding = 5;

	
	int itemWidth;

	
	int itemHeight;

	
	int width;

	
	float ratio = 0.5625F;

	
	int pageCount;

	
	Handler handler;

	
	ArrayList pagedPics;

	
	AppItem appInfo;

	
	Context context;

	
	ViewPager pager;
	
	String[] urls;

	@Override
	public final int getCount() {
		return pageCount;
	}

	@Override
	public final boolean isViewFromObject(View v, Object obj) {
		return (v == obj);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LinearLayout layer = new LinearLayout(context);
		layer.setLayoutParams(new LinearLayout.LayoutParams(300, 200));
		layer.setOrientation(LinearLayout.HORIZONTAL);
		
		for(int i=0; i<((String[])pagedPics.get(position)).length; i++) {
			// Stops at the first null or empty slot, so a partly filled last page shows only its
			// real images.
			if(((String[]) pagedPics.get(position))[i] == null || ((String[])pagedPics.get(position))[i].equals("")) {
				break;
			}
			ImageView iv1 = new ImageView(context);
			// 全局位置
			int iIndex = (((String[]) pagedPics.get(position)).length * position) + i;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			iv1.setLayoutParams(params);
			// Only the first image gets a left margin, and each gets a right one, giving the cols
			// + 1 gaps assumed for itemWidth.
			if(i == 0) {
				params.leftMargin = padding;
			}
			params.rightMargin = padding;
			iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
			layer.addView(iv1);
			iv1.setImageResource(R.drawable.icon_yizu_gray);
			ImageLoader.loadBitmap(ApiClient.apiBaseUrl + "/images/apps/" + appInfo.appId + "/" + ((String[])pagedPics.get(position))[i],
					new PagerImageCallback(this, iv1));
			iv1.setOnClickListener(new GalleryOpenListener(this, iIndex));
		}
		((ViewPager) container).addView(layer, 0);
		return layer;
	}
}
