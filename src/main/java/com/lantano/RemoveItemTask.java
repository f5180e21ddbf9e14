/*
 * Removes one app, matched by package name, from a tab's list and redraws that tab. It is posted
 * by UninstallProgressCallback, which passes its message text as the package name.
 */
package com.lantano;

import android.widget.BaseAdapter;

import com.lantano.model.AppInfo;

import java.util.ArrayList;

final class RemoveItemTask implements Runnable {
    // 所属进度回调
    final UninstallProgressCallback callback;

    // 应用列表
    private final ArrayList<AppInfo> items;
    // 包名
    private final String packageName;
    // 栏目索引
    private final int tabIndex;

    RemoveItemTask(UninstallProgressCallback callback, ArrayList<AppInfo> items, String packageName, int tabIndex) {
        this.callback = callback;
        this.items = items;
        this.packageName = packageName;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void run() {
        // Only the first match is removed and the loop stops right away, so indexes shifted by the
        // removal are never read; with no match, the list and view stay as they were.
        for (int i=0; i < items.size(); i++) {
            if (items.get(i).packageName.equals(packageName)) {
                items.remove(i);
                ((BaseAdapter) callback.actionListener.activity.tabs.get(tabIndex).listView.getAdapter()).notifyDataSetChanged();

                break;
            }
        }
    }
}
