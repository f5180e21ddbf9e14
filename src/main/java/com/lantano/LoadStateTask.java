/*
 * Applies the outcome of the tab 0 load on the handler's thread. Success shows the apps from the
 * activity's updateChecker. Failure writes the network error message into the tab's placeholder
 * and hides its loading indicator.
 */
package com.lantano;

import android.view.View;
import android.widget.TextView;

import com.lantano.utils.ApiClient;

final class LoadStateTask implements Runnable {
    // 所属活动更新状态侦听
    final ActivityLoadListener listener;
    // 是否加载
    private final boolean loaded;

    LoadStateTask(ActivityLoadListener listener, boolean loaded) {
        this.listener = listener;
        this.loaded = loaded;
    }
    
    @Override
    public final void run() {
        if (loaded) {
            DownloadListActivity.showUpdates(listener.activity, listener.activity.updateChecker.getApps());
        } else {
            // The placeholder views are found by their tags, text and loading, inside the list
            // view's parent.
            View listcontainer = (View) listener.activity.tabs.get(0).listView.getParent();
            TextView textview = ((TextView) listcontainer.findViewWithTag("text"));
            textview.setText(ApiClient.networkErrorMessage);
            View loading = listcontainer.findViewWithTag("loading");

            loading.setVisibility(View.GONE);
        }
    }
}
