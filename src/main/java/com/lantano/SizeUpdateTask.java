/*
 * Writes an app's totalSize into a row's size text on the handler's thread, with the b, B and
 * spaces stripped as in AppListAdapter, so 2.5 MB shows as 2.5M.
 */
package com.lantano;

import android.text.format.Formatter;
import android.widget.TextView;

import com.lantano.model.AppInfo;

final class SizeUpdateTask implements Runnable {
    // 所属大小查询回调
    final SizeLookupCallback callback;

    // 大小文本
    private final TextView sizeView;
    // 安装应用
    private final AppInfo app;

    SizeUpdateTask(SizeLookupCallback callback, TextView sizeView, AppInfo app) {
        this.callback = callback;
        this.sizeView = sizeView;
        this.app = app;
    }

    @Override
    public final void run() {
        sizeView.setText("大小：" + Formatter.formatFileSize(callback.loader.activity.context, app.totalSize).replace("b", "").replace("B", "").replace(" ", ""));
    }
}
