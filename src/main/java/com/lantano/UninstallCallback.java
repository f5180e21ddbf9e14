/*
 * Follows the uninstall of one app started from an UninstallClickListener. It shows a toast on
 * start. On a false result it takes the record out of the adapter's tab list, steps that tab's
 * saved position back and redraws. A true result and onFinished change nothing.
 */
package com.lantano;

import android.text.Html;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;
import com.lantano.utils.InstallCallback;

final class UninstallCallback implements InstallCallback {
    // 所属卸载点击监听器
    final UninstallClickListener parent;
    // 安装应用
    private final AppInfo app;
    
    UninstallCallback(UninstallClickListener parent, AppInfo app) {
        this.parent = parent;
        this.app = app;
    }
    
    @Override
    public final void onStart() {
        Toast.makeText(parent.adapter.activity.context, Html.fromHtml(AppUtils.yellow("正在卸载《" + app.name + "》")), Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final void onResult(boolean success) {
        // The tab is chosen by the adapter's tabIndex, so the change lands on the tab that shows
        // this row.
        if (!success) {
            parent.adapter.activity.tabs.get(parent.adapter.tabIndex).listItems.remove(app);
            parent.adapter.activity.tabs.get(parent.adapter.tabIndex).position -= 1;
            ((BaseAdapter) parent.adapter.activity.tabs.get(parent.adapter.tabIndex).listView.getAdapter()).notifyDataSetChanged();
        }
    }
    
    @Override
    public final void onFinished() {}
}
