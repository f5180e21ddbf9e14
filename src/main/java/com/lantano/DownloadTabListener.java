/*
 * Tab handler for the download list screen. Selecting a new tab moves the pager, shows or hides
 * the action button, relabels it, and on tab 0 refreshes the list. Clicking tab 0 reloads the
 * update list through InstalledAppsChecker, and DownloadLoadCallback then shows the result.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.parts.OnTabChangeListener;
import com.lantano.utils.AppUtils;

final class DownloadTabListener implements OnTabChangeListener {
	final DownloadListActivity activity;
	DownloadTabListener(DownloadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabSelected(int index) {
		// Selecting the tab that is already current does nothing.
		if (index != activity.selectedTab) {
			activity.selectedTab = index;
			activity.viewPager.setCurrentItem(index, true);
			// An empty or not yet loaded list on tab 2 gives a long toast, but the switch still
			// completes.
			if (index == 2 && 
					(activity.tabs.get(index).listItems == null 
					|| activity.tabs.get(index).listItems.size() == 0)) {
				Toast.makeText(activity.context, 
						Html.fromHtml(AppUtils.yellow("没有找到已下载的安装包")), Toast.LENGTH_LONG).show();
			}
			// 卸载APP
			if (index == 1 && AppUtils.isRooted()) {
				// On tab 1 the button shows only on a rooted device; on tab 2 it always shows; on
				// tab 0 it is hidden.
				activity.actionButton.setVisibility(View.VISIBLE);
			}
			// 删除安装包
			else if (index == 2) {
				activity.actionButton.setVisibility(View.VISIBLE);
			}
			else
				activity.actionButton.setVisibility(View.GONE);
			if (index == 0) {
				activity.actionButton.setText("更新");
			}
			else if (index == 1) {
				activity.actionButton.setText("卸载");
			}
			else
				activity.actionButton.setText("删除");
			
			if (index == 0) {
				((BaseAdapter)activity.tabs.get(0).listView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	@Override
	public final void onTabClicked(int index) {
		if (index == 0) {
			// Load update info every time the tab is clicked.
			activity.updateChecker = InstalledAppsChecker.getInstance(activity.context);
			// A reload starts only when the checker reports it is loaded. The status text is
			// cleared, the spinner shown and the old list emptied before the fetch begins.
			if (activity.updateChecker.isLoaded()) {
				View view = (View)activity.tabs.get(0).listView.getParent();
				((TextView)view.findViewWithTag("text")).setText("");
				view.findViewWithTag("loading").setVisibility(View.VISIBLE);
				activity.updateChecker.getApps().clear();
				activity.updateChecker.fetchApps(new DownloadLoadCallback(this));
			}
		}
	}
}
