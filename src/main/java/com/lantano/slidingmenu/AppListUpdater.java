/*
 * Runs on the MainTabsFragment handler after tab 0's first page loads. It searches the list view
 * with MenuFragment's defaultKeyword, or calls selectTab(-1) when that keyword is empty, and then
 * shows the reload hint as a short toast styled by AppUtils.yellow.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class AppListUpdater implements Runnable {
    private final MyScrolLoadListView listView;
    final AppListLoader loader;

    AppListUpdater(AppListLoader loader2, MyScrolLoadListView listView) {
        this.loader = loader2;
        this.listView = listView;
    }

	@Override
	public final void run() {

		if (!MenuFragment.getInstance().defaultKeyword.equals("")) {
			this.listView.search(MenuFragment.getInstance().defaultKeyword);
		} else {
			MenuFragment.getInstance().selectTab(-1);
		}
        Toast.makeText(loader.owner.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
    }

}
