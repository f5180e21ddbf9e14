/*
 * Keeps the tab bar in step with swipes on the download pager. On reaching tab 2 while the
 * activity's loading flag is set, it starts loading that tab.
 */
package com.lantano;

final class DownloadTabPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final DownloadListActivity activity;

	DownloadTabPageListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		activity.tabBar.setTabChange(position);
		// LoadApkFilesTask clears loading when it runs, so later swipes to tab 2 do not start
		// another load.
		if (activity.loading && position == 2) {
			DownloadListActivity.startLoadTab(activity, position);
		}
	}
}
