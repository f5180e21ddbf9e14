/*
 * Handler task posted when an install starts. It shows a long toast reading "installing «name»",
 * wrapped as HTML by AppUtils.yellow and rendered with Html.fromHtml.
 */
package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;

final class InstallToastRunnable implements Runnable {
    private final AppInfo app;
    final AppInstallCallback2 callback;

    InstallToastRunnable(AppInstallCallback2 callback, AppInfo app) {
        this.callback = callback;
        this.app = app;
    }

    @Override
    public final void run() {
        Toast.makeText(this.callback.parent.owner.adapter.activity.context,
                Html.fromHtml(AppUtils.yellow("正在安装《" + this.app.name + "》")), Toast.LENGTH_LONG).show();
    }
}
