/*
 * Starts uninstalling one app when a tabUpdate row's button is pressed.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.AppInfo;
import com.lantano.receiver.PackageTask;
import com.lantano.utils.AppActions;

final class UninstallClickListener implements View.OnClickListener {
    // 所属应用列表适配器
    final AppListAdapter adapter;
    // 安装应用
    private final AppInfo app;
    
    UninstallClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }
    
    /**
     * Uses the same AppActions.installApk helper as installing, with false in place of true and no
     * APK file; UninstallCallback receives the outcome.
     */
    @Override
    public final void onClick(View view) {
        // 卸载辅助
        AppActions.installApk(false, adapter.activity.context, adapter.activity.handler, PackageTask.fromRecord(app), null, new UninstallCallback(this, app));
    }
}
