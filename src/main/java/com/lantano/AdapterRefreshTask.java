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
        // The loader builds a new list on every load, so the adapter gets it before redrawing.
        if (reload) {
            ((AppListAdapter) loader.activity.tabs.get(1).listView.getAdapter()).setItems(loader.activity.tabs.get(1).listItems).notifyDataSetChanged();
        } else {
            ((AppListAdapter) loader.activity.tabs.get(1).listView.getAdapter()).notifyDataSetChanged();
        }
    }
}
