/*
 * Handles the page-bottom button for whichever tab is selected: it gathers the checked entries of
 * that tab's list and acts on them by tab index. Tab 2 deletes package files or cancels running
 * downloads and drops those rows at once. Tab 1 hands the checked apps to a BatchInstallTask on a
 * new thread, and its UninstallProgressCallback later posts toasts and row removals. Tab 0 only
 * sets the activity's loading flag. With nothing checked, a toast asks the user to choose first.
 */
package com.lantano;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.BatchInstallTask;
import com.lantano.utils.Downloader;
import com.lantano.utils.ProgressCallback;

import java.util.ArrayList;

// 页底按钮点击监听器
final class ActionButtonClickListener implements View.OnClickListener {
    // 所属活动
    final DownloadListActivity activity;
    
    ActionButtonClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        // Only the currently selected tab's list is read; a null list makes the click do nothing.
        ArrayList<AppInfo> items = activity.tabs.get(activity.selectedTab).listItems;
        
        if (items != null) {
            ArrayList<AppInfo> selected = new ArrayList<AppInfo>();

            for (int i=0; i < items.size(); i++) {
                if (items.get(i).selected) {
                    selected.add(items.get(i));
                }
            }

            // Tab 2 asks for packages to delete; every other tab, tab 0 included, asks for
            // software to uninstall.
            if (selected.size() == 0) {
                if (activity.selectedTab == 2) {
                    Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("请选择要删除的安装包")), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow("请选择要卸载的软件")), Toast.LENGTH_SHORT).show();
                }
            }

            if (selected.size() > 0) {
                if (activity.selectedTab == 2) {
                    // 删除选中项
                    for (int i=0; i < selected.size(); i++) {
                        // 下载
                        if (selected.get(i).status == activity.tabDownload || selected.get(i).status == activity.tabFour) {
                            // Entries with status tabDownload or tabFour are handled as local
                            // files: the file is deleted and the row removed in the same step.
                            selected.get(i).file.delete();
                            items.remove(selected.get(i));
                        }
                        // 已安装
                        else if (selected.get(i).status == activity.tabInstalled) {
                            // For tabInstalled entries the running Downloader is looked up by the
                            // APK file name; if no task is active, the row stays in the list.
                            Downloader task = Downloader.findActiveTask(AppActions.getApkFileName(selected.get(i)));

                            if (task != null){
                                task.cancel(true, null);
                                items.remove(selected.get(i));
                            }
                        } 
                    }

                    ((BaseAdapter) activity.tabs.get(activity.selectedTab).listView.getAdapter()).notifyDataSetChanged();
                } else if (activity.selectedTab == 1) {
                    Context context = activity.context;
                    Handler handler = activity.handler;
                    // 栏目索引
                    int tabIndex = activity.selectedTab;

                    // 批量任务
                    ArrayList<PackageTask> apps = new ArrayList<PackageTask>();

                    // The task list keeps the order of selected, so a progress value reported back
                    // can be used as an index into selected by UninstallToastTask.
                    for (int i=0; i < selected.size(); i++) {
                        apps.add(PackageTask.fromRecord(selected.get(i)));
                    }
                    
                    // 进度回调
                    ProgressCallback callback = new UninstallProgressCallback(this, selected, items, tabIndex);

                    // The batch is registered with PkgState together with the same callback before
                    // the thread starts.
                    PkgState.addPendingList(apps, callback);
                    BatchInstallTask task  = new BatchInstallTask(apps, context, callback, handler);
                    new Thread(task).start();
                } else if (activity.selectedTab == 0) {
                    activity.loading = true;
                }
            }
        }
    }
}
