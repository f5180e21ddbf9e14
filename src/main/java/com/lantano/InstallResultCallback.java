/*
 * Follows one install started by InstallButtonClickListener: it shows a toast on start. On a
 * successful result it runs the activity's startUpdateTask and relabels the pressed button to
 * open. A failed result changes nothing, and onFinished does nothing.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;
import com.lantano.utils.InstallCallback;

final class InstallResultCallback implements InstallCallback {
    // 所属安装按钮点击监听器
    final InstallButtonClickListener parent;
    // 安装应用
    private final AppInfo app;
    // 按钮
    private final View button;

    InstallResultCallback(InstallButtonClickListener parent, AppInfo app, View button) {
        this.parent = parent;
        this.app = app;
        this.button = button;
    }

    @Override
    public final void onStart() {
        Toast.makeText(parent.adapter.activity.context, Html.fromHtml(AppUtils.yellow("正在安装《" + app.name + "》")), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            parent.adapter.activity.startUpdateTask();
            ((Button) button).setText("打开");
        }
    }

    @Override
    public final void onFinished() {}
}
