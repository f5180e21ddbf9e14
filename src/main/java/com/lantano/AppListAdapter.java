/*
 * Binds AppInfo records to the rows of a tab's list, choosing the row layout and controls from
 * each record's status. Status doubles as the view type, so a recycled row arrives with the layout
 * inflated for its status. Each bind stores the row position as the view's tag, and
 * ItemClickListener and SizeLookupCallback use that tag to reach the record or row later. Each
 * row's right button gets a listener chosen by status: uninstall, install or open, update, or
 * pause and continue of a download. Labels for downloaded packages are decided against tab 1's
 * list.
 */
package com.lantano;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppUtils;
import com.lantano.utils.ImageLoader;

import java.util.ArrayList;

// 应用列表适配器
final class AppListAdapter extends BaseAdapter {
    // 列表项
    ArrayList<AppInfo> items;
    // 所属活动
    final DownloadListActivity activity;
    // 栏目索引
    int tabIndex;

    public AppListAdapter(DownloadListActivity activity, int tabIndex) {
        super();

        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    /**
     * Returns this so a caller can chain notifyDataSetChanged after swapping the list, as the
     * refresh tasks do.
     */
    public final AppListAdapter setItems(ArrayList<AppInfo> items) {
        this.items = items;

        return this;
    }

    @Override
    public final int getCount() {
        // A null list shows as empty instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final int getItemViewType(int position) {
        // Status is used directly as the view type, so by ListView's rule it must lie between 0
        // and 4 to fit getViewTypeCount.
        return items.get(position).status;
    }

    @Override
    public final int getViewTypeCount() {
        return 5;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        
        // The layout is picked only on inflation; a recycled view already has the right layout
        // because ListView reuses views only within the same view type. The click listener is
        // attached once here and reads the position from the tag at click time, so it follows the
        // row after reuse.
        if (view == null) {
            if (type == activity.tabUpdate || type == activity.tabDownload || type == activity.tabThree) {
                view = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.listitem_appmanage, null);
            } else if (type == activity.tabInstalled || type == activity.tabFour) {
                view = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.listitem_appmanage_downloading, null);
            }
            
            view.findViewById(R.id.list_item_layout).setOnClickListener(new ItemClickListener(this));
        }
        
        AppInfo app = items.get(position);
        // The position is re-tagged on every bind so clicks and size lookups reach the record now
        // shown, not the one the view was first made for.
        view.setTag(position);
        final ImageView iconView = (ImageView) view.findViewById(R.id.avatar);
        final TextView titleView = (TextView) view.findViewById(R.id.title);
        final TextView versionName = (TextView) view.findViewById(R.id.text);
        final TextView filesizetv = (TextView) view.findViewById(R.id.filesize);
        
        versionName.setText("版本：" + app.versionName);
        titleView.setText(app.name);

        View updatelogArea = view.findViewById(R.id.updatelog_area);
        TextView updatelog = (TextView) view.findViewById(R.id.updatelog);
        TextView updatelog_title = (TextView) view.findViewById(R.id.updatelog_title);

        // The update log area appears only for tabThree rows with a non-empty log; a checked row
        // shows the log text and an unchecked one only a collapsed title, the same rule
        // ItemClickListener applies on tap.
        if (type == activity.tabThree) {
            if (!items.get(position).updateLog.equals("")) {
                updatelogArea.setVisibility(View.VISIBLE);

                if (items.get(position).selected) {
                    updatelog_title.setText("更新日志：");
                    updatelog.setVisibility(View.VISIBLE);
                    updatelog.setText(items.get(position).updateLog);
                } else {
                    updatelog_title.setText("更新日志...");
                    updatelog.setVisibility(View.GONE);
                }
            } else {
                updatelogArea.setVisibility(View.GONE);
            }
        } else {
            // The null check covers row layouts without this area.
            if (updatelogArea != null) {
                updatelogArea.setVisibility(View.GONE);
            }
        }

        // Sizes go through the platform formatter and are then stripped of b, B and spaces, so
        // 1.50 MB becomes 1.50M. tabThree rows use codeSize and others use totalSize; a size of
        // zero or less leaves the text empty.
        if (app.totalSize > 0) {
            if (type == activity.tabThree) {
                filesizetv.setText("大小：" + Formatter.formatFileSize(activity.context, app.codeSize).replace("b", "").replace("B", "").replace(" ", ""));
            } else {
                filesizetv.setText("大小：" + Formatter.formatFileSize(activity.context, app.totalSize).replace("b", "").replace("B", "").replace(" ", ""));
            }
        } else {
            filesizetv.setText("");
        }
        
        CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);

        // The checkbox is shown for tabDownload, tabInstalled and tabFour rows, and for tabUpdate
        // rows only on a rooted device; ItemClickListener makes the same rooted test before
        // toggling.
        if (checkbox != null) {
            if (app.status == activity.tabDownload || app.status == activity.tabInstalled || app.status == activity.tabFour) {
                checkbox.setVisibility(View.VISIBLE);
            } else if (app.status == activity.tabUpdate && AppUtils.isRooted()) {
                checkbox.setVisibility(View.VISIBLE);
            } else {
                checkbox.setVisibility(View.GONE);
            }
            
            checkbox.setChecked(app.selected);
        }
        
        // These rows prefer the app icon, then the thumbnail, then a placeholder; the downloading
        // branch below checks the thumbnail first.
        if (type == activity.tabUpdate || type == activity.tabDownload || type == activity.tabThree) {
            // 图标
            if (app.icon != null) {
                iconView.setImageDrawable(app.icon);
            } else if (app.thumbnail != null) {
                iconView.setImageBitmap(app.thumbnail);
            } else {
                iconView.setImageResource(R.drawable.imgnotfound);
            }

            Button rightbtn = (Button) view.findViewById(R.id.rightbtn);

            if (type == activity.tabUpdate) {
                rightbtn.setText("卸载");
                rightbtn.setOnClickListener(new UninstallClickListener(this, app));
            } else if (type == activity.tabDownload) {
                titleView.setText(app.name);
                rightbtn.setText("安装");

                // Compares against tab 1's list. The same package with an equal versionCode shows
                // open, and a lower installed versionCode shows update: installed 5 against
                // package 7 gives update. A higher installed version, or no match, keeps install.
                if (activity.tabs.get(1).listItems != null) {
                    for (int i=0; i < activity.tabs.get(1).listItems.size(); i++) {
                        AppInfo installitem = activity.tabs.get(1).listItems.get(i);

                        if (installitem.packageName.equals(app.packageName)) {
                            if (installitem.versionCode == app.versionCode) {
                                rightbtn.setText("打开");
                            } else if (installitem.versionCode < app.versionCode) {
                                rightbtn.setText("更新");
                            }
                        }
                    }
                }

                rightbtn.setOnClickListener(new InstallButtonClickListener(this, app));
            } else if (type == activity.tabThree) {
                // The installed version is looked up to show old->new; if the package is not
                // found, the plain version set earlier stays.
                PackageManager pm = activity.getPackageManager();
                PackageInfo pinfo;

                try {
                    pinfo = pm.getPackageInfo(app.packageName, 0);
                    versionName.setText("版本：" + pinfo.versionName + "->" + app.versionName);
                } catch (PackageManager.NameNotFoundException e) {}

                // For this type, the size text set above is replaced with app.size as stored.
                filesizetv.setText("大小：" + app.size);

                TextView shanzhai_tv = (TextView) view.findViewById(R.id.shanzhai);

                if (app.unknownCert) {
                    shanzhai_tv.setVisibility(View.VISIBLE);
                } else {
                    shanzhai_tv.setVisibility(View.GONE);
                }

                rightbtn.setText("更新");
                rightbtn.setOnClickListener(new UpdateClickListener(this, app));
            }
        } else if (type == activity.tabInstalled || type == activity.tabFour) {
            // 下载进度条
            Button pausedbtn = (Button) view.findViewById(R.id.rightbtn);

            // tabInstalled rows offer pause and tabFour rows offer continue; both use
            // DownloadButtonClickListener, and the bar shows app.rank as progress.
            if (type == activity.tabInstalled) {
                pausedbtn.setText("暂停");
                titleView.setText(Html.fromHtml(app.name));
            } else {
                titleView.setText(Html.fromHtml(app.name));
                pausedbtn.setText("继续");
            }

            pausedbtn.setOnClickListener(new DownloadButtonClickListener(this, app));
            ProgressBar progressbar = (ProgressBar) view.findViewById(R.id.progressbar);            
            progressbar.setProgress(app.rank);
            // 图标
            if (app.thumbnail != null) {
                iconView.setImageBitmap(app.thumbnail);
            } else if (app.icon != null) {
                iconView.setImageDrawable(app.icon);
            } else {
                // With neither thumbnail nor icon, the image is requested from iconUrl, and the
                // callback is given the image view and row position.
                ImageLoader.loadBitmap(app.iconUrl, new ImageLoadCallback(this, app, iconView, position));
            }
        }

        return view;
    }
}
