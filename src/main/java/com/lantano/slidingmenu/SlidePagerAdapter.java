package com.lantano.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.R;

/**
 * Pager adapter that builds each page of the owning tabs fragment on first request and caches it
 * in owner.pageViews, so later visits reuse the same view. The page view itself is the key object,
 * which is why isViewFromObject compares identity. For the same reason, destroyItem only detaches
 * that view from the container and leaves the cache untouched.
 */
final class SlidePagerAdapter extends android.support.v4.view.PagerAdapter {

	final MainTabsFragment owner;

	public SlidePagerAdapter(MainTabsFragment owner1, Context c) {
		owner = owner1;
		context = c;
	}

	@Override
	public final int getCount() {
		return owner.pageCount;
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object p) {
		if (p != null)
			container.removeView((View) p);
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int i) {
		LinearLayout pageLayout = null;
		RelativeLayout tabBar = null;
		LinearLayout parent = null;
		// owner.pageViews must already hold a slot for every index, with null meaning the page has
		// not been built yet, or get(i) throws.
		if (owner.pageViews.get(i) == null) {
			pageLayout = new LinearLayout(context);
			pageLayout.setOrientation(LinearLayout.VERTICAL);
			pageLayout.setBackgroundResource(R.color.list_bg_color);
			// Pages 0 to 2 get a RelativeLayout that is handed to the content or list builder;
			// page 3 gets a vertical LinearLayout for the menu builder.
			if (i != 3) {
				tabBar = new RelativeLayout(context);
				pageLayout.addView(tabBar);
			} else {
				parent = new LinearLayout(context);
				parent.setOrientation(LinearLayout.VERTICAL);
				pageLayout.addView(parent);
			}

			String s = owner.pageUrls[i];
			if (i == 0) {
				MainTabsFragment.buildPageContent(owner, i, s, tabBar);
			} else if (i == 1) {
				// Page 1 loads its URL with the first sort suffix appended.
				MainTabsFragment.buildPageContent(owner, i, (new StringBuilder(String.valueOf(s)))
						.append(owner.sortSuffixes[0]).toString(), tabBar);
			} else if (i == 2) {
				MainTabsFragment.buildPageList(owner, i, s, tabBar);
			} else if (i == 3) {
				MainTabsFragment.buildPageMenu(owner, i, s, parent);
			}
			// Removing and then inserting at i replaces the placeholder without shifting the other
			// cached pages.
			owner.pageViews.remove(i);
			owner.pageViews.add(i, pageLayout);
		} else {
			pageLayout = (LinearLayout) owner.pageViews.get(i);
		}
		container.addView(pageLayout);
		return pageLayout;
	}

	private Context context;
}
