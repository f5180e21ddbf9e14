/*
 * Pages app screenshots in a ViewPager, with columnCount images side by side on each page. The
 * constructor sizes the cells from the pager's width and splits the file names into pages of
 * columnCount entries. instantiateItem then builds one row of ImageViews per page, starts each
 * image load through ImageLoadCallback3 and attaches a GalleryClickListener that carries the
 * image's overall index.
 */
package com.lantano;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import com.lantano.model.AppItem;
import com.lantano.utils.ApiClient;
import com.lantano.utils.ImageLoader;

final class ImagePagerAdapter4 extends android.support.v4.view.PagerAdapter {

	final AppDetailActivity activity;
	Context context;
	ViewPager pager;
	AppItem app;
	int columnWidth;
	/**
	 * Gap in pixels to the left of the first image and to the right of every image in a row.
	 */
	int gap = 5;
	/**
	 * Height is the width divided by this ratio, so each cell is 9 wide by 16 high.
	 */
	float ratio = 9.0F / 16.0F;
	int itemWidth;
	int itemHeight;
	int pageCount;
	String[] urls;
	ArrayList pages;
	Handler handler;

	public ImagePagerAdapter4(AppDetailActivity activity, Context context,
			ViewPager pager, String[] urls, int columnCount, AppItem app,
			Handler handler) {
		super();
		this.activity = activity;
		this.context = context;
		this.app = app;
		this.handler = handler;
		this.pager = pager;
		this.urls = urls;
		// Rounds the page count up: 7 names with 3 columns give 3 pages, and the last page holds
		// one name. A columnCount of 0 throws ArithmeticException.
		if (urls.length % columnCount != 0) {
			this.pageCount = urls.length / columnCount + 1;
		} else {
			this.pageCount = urls.length / columnCount;
		}
		// getWidth returns 0 until the pager has been laid out, so these sizes assume layout has
		// already happened. For example, width 720 with 3 columns and gap 5 gives (720 - 20) / 3 =
		// 233 wide and 233 / 0.5625 = 414 high.
		this.columnWidth = pager.getWidth();
		this.itemWidth = ((this.columnWidth - (columnCount + 1) * this.gap) / columnCount);
		this.itemHeight = ((int) (this.itemWidth / this.ratio));
		pager.getLayoutParams().height = this.itemHeight;
		this.pages = new ArrayList();
		int index = 0;

		// split the image names into pages of columnCount entries
		for (int i = 0; i < this.pageCount; i++) {
			String[] temps = new String[columnCount];
			// Slots past the end of urls stay null, and instantiateItem stops drawing a page at
			// the first null.
			for (int n = 0; (n < columnCount) && (urls.length > index); n++, index++) {
				temps[n] = urls[index];
			}
			this.pages.add(temps);
		}
	}

	@Override
	public int getCount() {
		return this.pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LinearLayout pager = new LinearLayout(this.context);
		pager.setLayoutParams(new LinearLayout.LayoutParams(300, 200));
		pager.setOrientation(LinearLayout.HORIZONTAL);

		// Stops at the first null or empty name, so a short last page shows fewer images.
		for (int i = 0; (i < ((String[]) this.pages.get(position)).length)
				&& (((String[]) this.pages.get(position))[i] != null)
				&& (!((String[]) this.pages.get(position))[i].equals("")); i++) {
			final ImageView iv = new ImageView(this.context);

			// Every page array has columnCount entries, so this is the image's index in urls. Page
			// 2, column 1 with 3 columns gives 7.
			final int index = position
					* ((String[]) this.pages.get(position)).length + i;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(this.itemWidth,
					this.itemHeight);
			iv.setLayoutParams(param);
			if (i == 0) {
				param.leftMargin = this.gap;
			}
			param.rightMargin = this.gap;

			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			pager.addView(iv);
			ImageLoader
					.loadBitmap(ApiClient.apiBaseUrl + "/images/apps/"
							+ this.app.appId + "/"
							+ ((String[]) this.pages.get(position))[i],
							new ImageLoadCallback3(this, iv));
			iv.setOnClickListener(new GalleryClickListener(this, index));
		}
		((ViewPager) container).addView(pager, 0);
		return pager;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the row layout itself as the key, so an identity check matches a
		// page to its view.
		return view == object;
	}

}
