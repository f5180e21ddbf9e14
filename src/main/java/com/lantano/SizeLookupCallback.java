/*
 * Receives a finished size lookup for one installed app. If a tab 1 row tagged with its index is
 * found, it posts a SizeUpdateTask to write the size there. Otherwise the size is shown only when
 * getView next binds the record.
 */
package com.lantano;

import android.view.View;
import android.widget.TextView;

import com.lantano.model.AppInfo;
import com.lantano.model.AppInfoListener;

final class SizeLookupCallback implements AppInfoListener {
    // 所属安装应用加载器
    final InstalledAppsLoader loader;
    // 索引
    private final int index;

    SizeLookupCallback(InstalledAppsLoader loader, int index) {
        this.loader = loader;
        this.index = index;
    }

    @Override
    public final void onInfoUpdated(AppInfo app) {
        // A missing list view, row or size view drops the update without a redraw.
        if (loader.activity.tabs.get(1).listView != null) {
            View item = DownloadListActivity.findChildViewByTag(loader.activity.tabs.get(1).listView, index);

            if (item != null) {
                TextView filesizetv = (TextView) item.findViewById(R.id.filesize);

                if (filesizetv != null) {
                    loader.activity.handler.post(new SizeUpdateTask(this, filesizetv, app));
                }
            }
        }
    }
}
