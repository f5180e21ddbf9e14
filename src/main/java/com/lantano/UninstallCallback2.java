/*
 * Callback for an uninstall started by UninstallRequestListener. When it starts it shows a short
 * toast naming the app. On any result it sets the activity's loading flag and calls startUpdate on
 * the owning listener.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;
import com.lantano.utils.InstallCallback;

final class UninstallCallback2 implements InstallCallback {
    private final AppInfo app;
    final UninstallRequestListener parent;

    UninstallCallback2(UninstallRequestListener uninstallRequestListener, AppInfo app) {
        this.parent = uninstallRequestListener;
        this.app = app;
    }

    @Override
    public final void onStart() {
        Toast.makeText(this.parent.owner.adapter.activity.context,
                Html.fromHtml(AppUtils.yellow("正在卸载《" + this.app.name + "》")), Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResult(boolean condition) {
        // The boolean is not read, so success and failure both trigger the refresh, and loading is
        // set before startUpdate runs.
        this.parent.owner.adapter.activity.loading = true;
        this.parent.owner.startUpdate();
    }

    @Override
    public final void onFinished() {
    }
}
