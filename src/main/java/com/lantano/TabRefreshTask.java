/*
 * Redraws one tab's list for LoadApkFilesTask. With refreshItem set, the adapter first receives
 * the tab's current listItems, which is needed when that list was replaced. Otherwise only changes
 * inside the list the adapter already holds are shown.
 */
package com.lantano;

// 标签页刷新任务
final class TabRefreshTask implements Runnable {
    // 拥有者
    final LoadApkFilesTask owner;

    // 是否刷新项目
    private final boolean refreshItem;
    private final int tabIndex;

    TabRefreshTask(LoadApkFilesTask task, boolean refresh, int index) {
        owner = task;
        refreshItem = refresh;
        tabIndex = index;
    }

    @Override
    public final void run() {
        if (refreshItem) {
            ((AppListAdapter) owner.activity.tabs.get(tabIndex).listView.getAdapter()).setItems(owner.activity.tabs.get(tabIndex).listItems).notifyDataSetChanged();
        } else {
            ((AppListAdapter) owner.activity.tabs.get(tabIndex).listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
