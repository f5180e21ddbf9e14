/*
 * Turns reports from the batch started by ActionButtonClickListener into work posted to the
 * activity's handler. A progress value is used as an index into the selected apps to toast which
 * one is being uninstalled. A message is used as a package name to remove from the tab's list.
 */
package com.lantano;

import com.lantano.model.AppInfo;
import com.lantano.utils.ProgressCallback;

import java.util.ArrayList;

// 卸载进度回调
final class UninstallProgressCallback implements ProgressCallback {
    // 所属点击监听器
    final ActionButtonClickListener actionListener;
    // 应用列表
    private final ArrayList<AppInfo> items;
    // 列表项
    private final ArrayList<AppInfo> tabItems;
    // 栏目索引
    private final int tabIndex;

    UninstallProgressCallback(ActionButtonClickListener listener, ArrayList<AppInfo> selected, ArrayList<AppInfo> tabList, int index) {
        actionListener = listener;
        items = selected;
        tabItems = tabList;
        tabIndex = index;
    }

    @Override
    public final void onProgress(int progress) {
        actionListener.activity.handler.post(new UninstallToastTask(this, items, progress));
    }

    @Override
    public final void onMessage(String message) {
        actionListener.activity.handler.post(new RemoveItemTask(this, tabItems, message, tabIndex));
    }
}
