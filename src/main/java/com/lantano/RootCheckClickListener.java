/*
 * Gates the fee step on root access and installation. On a rooted device it looks for the item's
 * package among installed packages and, if found, swaps the grab area for the fee area; otherwise
 * it asks the user to install the app first. On an unrooted device it explains that root is needed
 * and gives the support contact.
 */
package com.lantano;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import dialog.LoadingDialog;

import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import java.util.List;

final class RootCheckClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    RootCheckClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (AppUtils.isRooted()) {
            // GET_SIGNATURES, though only package names are compared below.
            List<PackageInfo> packages = activity.context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
            boolean found = false;
            int i = 0;
            // Linear scan that stops at the first exact match of the package name; an empty
            // package list leaves found false.
            while (true) {
                if (i < packages.size()) {
                    if (packages.get(i).packageName.equals(activity.item.packageName)) {
                        found = true;
                        break;
                    }
                    i++;
                } else {
                    break;
                }
            }
            // Hiding ll_grabArea while showing ll_fee replaces the grab controls with the fee
            // controls in the same screen.
            if (found) {
                activity.ll_grabArea.setVisibility(View.GONE);
                activity.ll_fee.setVisibility(View.VISIBLE);
            } else {
                LoadingDialog.showMessage(activity.context, "请先下载并安装该软件");
            }
        } else {
            LoadingDialog.showMessage(activity.context, "温馨提示：您正在进行的操作需要ROOT权限。\n\n为了获得更多奖励，小蚁兵团建议您获取设备的ROOT权限，获取ROOT权限之后不仅可以使用一键截屏、自动安装与卸载软件等功能，还可以提升手机安全软件的性能，一举多得。各类PC手机助手都可以进行简便的ROOT操作，例如百度手机助手。如有疑问或需要协助，请联系咨询客服，" + SessionPrefs.SUPPORT_CONTACT + "。");
        }
    }
}
