/*
 * Pager adapter for the download screen, with one page for each entry of tabTitles. Each page gets
 * a new ListView, wrapped in a DownloadTab that is appended to the activity's tabs before
 * setupTabPage fills it. Page 0 is a frame that stacks the list, an inflated loading view tagged
 * "loading" and a centered text view tagged "text", so other code can find them with
 * findViewWithTag. Every other page is the bare list.
 */
package com.lantano;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class DownloadPagerAdapter extends PagerAdapter {
    final DownloadListActivity activity;

    DownloadPagerAdapter(DownloadListActivity downloadListActivity) {
        this.activity = downloadListActivity;
    }

    @Override
    public final int getCount() {
        return this.activity.tabTitles.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        ViewGroup layout;
        ListView listView = new ListView(this.activity.context);
        listView.setCacheColorHint(0);
        listView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        listView.setDivider(null);
        DownloadTab tab = new DownloadTab(this.activity, listView);
        // Tabs are appended in the order pages are created, and other code reads tabs.get(0) and
        // tabs.get(tabIndex) against that order.
        this.activity.tabs.add(tab);
        if (position != 0) {
            // The list is attached to the container before setupTabPage runs for it.
            container.addView(listView);
            DownloadListActivity.setupTabPage(this.activity, position, tab);
            layout = listView;
        } else {
            // the first page wraps the list with a loading indicator and a message text
            layout = new FrameLayout(this.activity.context);
            TextView textView = new TextView(this.activity.context);
            textView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // -16777216 is 0xFF000000, opaque black.
            textView.setTextColor(-16777216);
            textView.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            layout.addView(listView);
            View progressLoading = FrameLayout.inflate(this.activity.context, R.layout.parts_listloading, null);
            progressLoading.setTag("loading");
            textView.setTag("text");
            // Child order sets the drawing order: the list is at the bottom, the loading view is
            // above it, and the text is on top.
            layout.addView(progressLoading);
            layout.addView(textView);
            container.addView(layout);
            DownloadListActivity.setupTabPage(this.activity, position, tab);
        }
        // The page view itself is returned as the key, which isViewFromObject compares by
        // reference and destroyItem removes.
        return layout;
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
