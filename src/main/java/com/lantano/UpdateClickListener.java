/*
 * Starts the update of one tabThree app. When the record's unknownCert flag is set, a confirmation
 * says the old app must be uninstalled first, and UninstallRequestListener handles the answer.
 * Otherwise the activity's loading flag is set and the download starts.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppActions;

import dialog.LoadingDialog;

final class UpdateClickListener implements View.OnClickListener {
    // 所属应用列表适配器
    final AppListAdapter adapter;
    // 安装应用
    private final AppInfo app;
    
    UpdateClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }
    
    /**
     * The download receives app.copy() under the apps category, while AppDownloadListener keeps
     * the original record.
     */
    final void startUpdate() {
        // 应用下载辅助
        AppActions.startDownload(adapter.activity.context, app.copy(), "apps", new AppDownloadListener(this, app));
    }
    
    @Override
    public final void onClick(View view) {
        if (app.unknownCert) {
            LoadingDialog.showConfirm(adapter.activity.context, "由于签名冲突，必须把原有软件卸载才能进行更新，软件的数据和设置可能会被彻底删除，确定要更新吗？", new UninstallRequestListener(this, app));
        } else {
            adapter.activity.loading = true;
            startUpdate();
        }
    }
}
