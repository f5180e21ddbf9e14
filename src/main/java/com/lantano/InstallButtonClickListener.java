/*
 * Handles the install button of a downloaded package row. Installation is detected by whether
 * PackageManager can find the package name, and the label is corrected at click time to open or
 * install. An installed package is launched. Otherwise the APK file goes to AppActions.installApk
 * with an InstallResultCallback, and a record without a file is dropped from the list instead.
 */
package com.lantano;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.Sha1Digest;

// 安装按钮点击监听器
final class InstallButtonClickListener implements View.OnClickListener {
    // 所属应用列表适配器
    final AppListAdapter adapter;
    // 安装应用
    private final AppInfo app;
    
    InstallButtonClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        boolean installed = false;

        PackageManager pm = adapter.activity.context.getPackageManager();

        try {
            pm.getPackageInfo(app.packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {}

        // When SessionPrefs is not enabled, the hex digest of the first signature is stored in
        // app.summary before PackageTask.fromRecord reads the record for PkgState.reportStart. If
        // the signature lookup fails, the report is still sent with the summary unchanged.
        if (installed) {
            ((Button) view).setText("打开");

            if (!SessionPrefs.isEnabled()) {
                PackageInfo packageInfo;
                try {
                    packageInfo = pm.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES);
                    app.summary = new Sha1Digest().digestHex(packageInfo.signatures[0].toByteArray());
                } catch (PackageManager.NameNotFoundException e) {}

                PkgState.reportStart(PackageTask.fromRecord(app));
            }
            
            Intent LaunchIntent = adapter.activity.context.getPackageManager().getLaunchIntentForPackage(app.packageName);

            // getLaunchIntentForPackage gives null for a package without a launcher entry; then no
            // toast appears and nothing starts.
            if (LaunchIntent != null) {
                Toast.makeText(adapter.activity.context, Html.fromHtml(AppUtils.yellow("正在启动《" + app.name + "》")), Toast.LENGTH_LONG).show();
                adapter.activity.startActivity(LaunchIntent);
            }
        } else {
            ((Button) view).setText("安装");

            // The pressed button is passed along so the callback can relabel it to open after a
            // successful install.
            if (app.file != null) {
                AppActions.installApk(true, adapter.activity.context, adapter.activity.handler, PackageTask.fromRecord(app), app.file, new InstallResultCallback(this, app, view));
            } else {
                // Without a file nothing can be installed, so the entry is taken out of this
                // adapter's list and tab 2's adapter is redrawn.
                adapter.items.remove(app);
                ((BaseAdapter) adapter.activity.tabs.get(2).listView.getAdapter()).notifyDataSetChanged();
            }
        }
    }
}
