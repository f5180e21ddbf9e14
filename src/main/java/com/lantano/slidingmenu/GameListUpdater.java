/*
 * Runs on the GameFragment handler after tab 0's first page loads. It searches the list view with
 * MenuFragment's keyword, or calls selectTab(-1) when that keyword is empty, and then shows the
 * reload hint as a short yellow-styled toast.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class GameListUpdater implements Runnable {
    private final MyScrolLoadListView listView;
    final GameListLoader loader;

    GameListUpdater(GameListLoader loader, MyScrolLoadListView listView) {
        this.loader = loader;
    	this.listView = listView;
    }

    @Override
	public final void run() {
		if (!MenuFragment.getInstance().keyword.equals("")) {
			this.listView.search(MenuFragment.getInstance().keyword);
		} else {
			MenuFragment.getInstance().selectTab(-1);
		}
        Toast.makeText(this.loader.owner.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
	}
    

}
