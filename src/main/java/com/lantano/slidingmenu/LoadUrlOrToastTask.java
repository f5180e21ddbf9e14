/*
 * Runnable held by a HallListLoader that reads MenuFragment's keyword afresh on each run. A
 * non-empty keyword starts a search on the stored list view. An empty one shows reloadHintMessage,
 * wrapped by AppUtils.yellow, as a short toast.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

// Searches the list with the menu keyword if one is set, else shows a hint toast.
final class LoadUrlOrToastTask implements Runnable {
    final HallListLoader parent;
    private final MyScrolLoadListView listView;

    LoadUrlOrToastTask(HallListLoader parent, MyScrolLoadListView listView) {
        this.parent = parent;
        this.listView = listView;
    }

    @Override
    public final void run() {
        MenuFragment menuFragment = MenuFragment.getInstance();
        // keyword must be non-null here, since equals is called on it.
        if (!menuFragment.keyword.equals("")) {
            listView.search(MenuFragment.getInstance().keyword);
        } else {
            Toast.makeText(parent.fragment.context,
                Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)),
                Toast.LENGTH_SHORT).show();
        }
    }
}
