/*
 * Install callback created by AppDownloadListener. When the install starts it posts a toast to the
 * activity handler. When it ends it removes the app from the first tab's list and refreshes that
 * list's adapter.
 */
package com.lantano;

import android.widget.BaseAdapter;

import com.lantano.model.AppInfo;
import com.lantano.utils.InstallCallback;

final class AppInstallCallback2 implements InstallCallback {
    private final AppInfo app;
    final AppDownloadListener parent;

    AppInstallCallback2(AppDownloadListener appDownloadListener, AppInfo app) {
        this.parent = appDownloadListener;
        this.app = app;
    }

    @Override
    public final void onStart() {
        this.parent.owner.adapter.activity.handler.post(new InstallToastRunnable(this, this.app));
    }

    @Override
    public final void onResult(boolean condition) {
        // The boolean is not read, so success and failure both drop the app from tab 0, which must
        // already exist in tabs.
        this.parent.owner.adapter.activity.tabs.get(0).listItems.remove(this.app);
        ((BaseAdapter) this.parent.owner.adapter.activity.tabs.get(0).listView.getAdapter())
                .notifyDataSetChanged();
    }

    @Override
    public final void onFinished() {
    }
}
