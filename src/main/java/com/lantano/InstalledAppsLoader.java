/*
 * Builds the tab 1 list of installed apps when run, skipping system packages and this app's own
 * package, then posts an AdapterRefreshTask so the adapter receives the new list. Each record gets
 * a SizeLookupCallback holding its index in the new list, so a later size result can find the
 * matching row.
 */
package com.lantano;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lantano.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

final class InstalledAppsLoader implements Runnable {
    // 所属活动
    final DownloadListActivity activity;

    InstalledAppsLoader(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // A new list is filled on every load, so the list an adapter already holds is never
        // changed from this thread.
        ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
        PackageInfo packageInfo;
        String name;
        AppInfo listitem;
        int k = 0;
        
        // The tab's saved position is reset to 0 for the new list.
        activity.tabs.get(1).position = 0;

        PackageManager packageManager = activity.getPackageManager();
        List<PackageInfo> packs = packageManager.getInstalledPackages(PackageManager.GET_SIGNATURES);

        for (int i=0; i<packs.size(); i++) {
            packageInfo = packs.get(i);
            name = packageInfo.packageName;

            //过滤系统APP 
            if ((packageInfo.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }

            //过滤自己 
            if (packageInfo.applicationInfo.packageName.equals("com.lantano")) {
                continue;
            }

            listitem = new AppInfo();
            listitem.name = packageInfo.applicationInfo.loadLabel(packageManager).toString();
            listitem.packageName = name;
            listitem.versionName = packageInfo.versionName;
            listitem.versionCode = packageInfo.versionCode;
            listitem.icon = packageInfo.applicationInfo.loadIcon(packageManager);
            // k rises only for kept apps, and every kept app is added, so k equals the record's
            // position in apps; getView tags the record's row with the same value.
            listitem.listener = new SizeLookupCallback(this, k++);

            try {
                // A failing size lookup is ignored, and the app is still listed.
                listitem.fetchPackageSize(packageManager);
            } catch(Exception e) {}
            apps.add(listitem);
        }
        
        activity.tabs.get(1).listItems = apps;
        activity.handler.post(new AdapterRefreshTask(this));
    }
}
