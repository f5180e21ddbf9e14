package com.lantano;

final class AdapterRefreshTask implements Runnable {
    // 所属安装应用加载器
    final InstalledAppsLoader loader;

    AdapterRefreshTask(InstalledAppsLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        // The loader builds a new list on every load, so the adapter gets it before redrawing.
        ((AppListAdapter) loader.activity.tabs.get(1).listView.getAdapter()).setItems(loader.activity.tabs.get(1).listItems).notifyDataSetChanged();
    }
}
