/*
 * Shows an uninstalling toast on the handler's thread for the app at index in the selected list
 * given by UninstallProgressCallback. The index must lie within that list; index 0 names the first
 * checked app.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;

import java.util.ArrayList;

final class UninstallToastTask implements Runnable {
    // 所属进度回调
    final UninstallProgressCallback callback;

    // 应用列表
    private final ArrayList<AppInfo> items;
    // 索引
    private final int index;

    UninstallToastTask(UninstallProgressCallback callback, ArrayList<AppInfo> items, int index) {
        this.callback = callback;
        this.items = items;
        this.index = index;
    }

    @Override
    public final void run() {
        Toast.makeText(callback.actionListener.activity.context, Html.fromHtml(AppUtils.yellow("正在卸载《" + items.get(index).name + "》")), Toast.LENGTH_LONG).show();
    }
}
