/*
 * Per-page state for the download pager: the list view, the items it shows and a position that
 * starts at 0. listItems stays null until it is set elsewhere.
 */
package com.lantano;

import android.widget.ListView;

import com.lantano.model.AppInfo;

import java.util.ArrayList;

final class DownloadTab {
    final DownloadListActivity activity;
    ArrayList<AppInfo> listItems;
    int position;
    ListView listView;

    public DownloadTab(DownloadListActivity downloadListActivity, ListView listView) {
        this.activity = downloadListActivity;
        this.position = 0;
        this.listView = listView;
    }
}
