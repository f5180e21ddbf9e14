package com.lantano;

final class AdapterRefreshTask implements Runnable {
    // 所属安装应用加载器
    final InstalledAppsLoader loader;
    // 是否重新加载
    private final boolean reload;

    AdapterRefreshTask(InstalledAppsLoader loader, boolean reload) {
        this.loader = loader;
        this.reload = reload;
    }

    @Override
    public final void run() {
        // On first load the adapter gets the new list before redrawing. Later loads refilled the
        // same list, so a redraw is enough.
        if (reload) {
            ((AppListAdapter) loader.activity.tabs.get(1).listView.getAdapter()).setItems(loader.activity.tabs.get(1).listItems).notifyDataSetChanged();
        } else {
            ((AppListAdapter) loader.activity.tabs.get(1).listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
