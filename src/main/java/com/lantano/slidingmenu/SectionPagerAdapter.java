/*
 * Pager adapter for GameFragment that builds each page's view on first request and caches it in
 * owner.loadedPages by position. Later requests reuse the cached view. Page 3 gets a vertical
 * LinearLayout filled by createSectionPage; pages 0 to 2 get a RelativeLayout filled by
 * createTabList or createListPage. destroyItem only detaches the view from the container, so
 * cached pages keep their loaded lists.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.R;

final class SectionPagerAdapter extends android.support.v4.view.PagerAdapter {
    private Context context;
    final GameFragment owner;

	public SectionPagerAdapter(GameFragment game, Context c) {
        this.owner = game;
		this.context = c;
	}

	@Override
	public final int getCount() {
		return this.owner.tabCount;
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		LinearLayout view;
		if (this.owner.loadedPages.get(position) == null) {
			view = new LinearLayout(this.context);
			view.setOrientation(LinearLayout.VERTICAL);
            view.setBackgroundResource(R.color.list_bg_color);
            RelativeLayout layout = null;
            LinearLayout layout2 = null;
            // Page 3 needs a LinearLayout because createSectionPage takes one; all other positions
            // get a RelativeLayout.
            if (position != 3) {
                layout = new RelativeLayout(this.context);
            	view.addView(layout);
            } else {
                layout2 = new LinearLayout(this.context);
            	layout2.setOrientation(LinearLayout.VERTICAL);
            	view.addView(layout2);
            }
			String baseUrl = this.owner.categoryUrls[position];
			if (position == 0) {
				GameFragment.createTabList(this.owner, position, baseUrl, layout);
			} else if (position == 1) {
				// Page 1 starts with the first sort suffix appended to its category URL.
				GameFragment.createTabList(this.owner, position, baseUrl + this.owner.sortSuffixes[0], layout);
			} else if (position == 2) {
				GameFragment.createListPage(this.owner, position, baseUrl, layout);
			} else if (position == 3) {
				GameFragment.createSectionPage(this.owner, position, baseUrl, layout2);
			}
			// Removing and re-adding at the same index replaces the empty slot, so loadedPages
			// must already hold an entry at every position below getCount.
			this.owner.loadedPages.remove(position);
			this.owner.loadedPages.add(position, view);
		} else {
			view = (LinearLayout) this.owner.loadedPages.get(position);
		}
		container.addView(view);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		if (object != null) {
			container.removeView((View) object);
		}
	}

		@Override
		public final boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return v == obj;
		}
}
