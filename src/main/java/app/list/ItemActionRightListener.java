/*
 * Handles a tap on the action area of a row's right half. It reads the item index from the half's
 * tag and rechecks with the PackageManager whether the app is installed, or whether an APK is
 * already downloaded, updating the label when the state changed. It then starts a download
 * reported to DownloadProgressListener, installs the APK with OpenStateCallback, or launches the
 * installed app. For rebate items, it first sets up offer tracking, CheckAppService and a new
 * FloatManager.
 */
package app.list;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.floatwindow.FloatManager;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.PackageTask;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.Sha1Digest;

import java.io.File;

final class ItemActionRightListener implements android.view.View.OnClickListener {
    final AppListAdapter2 adapter;

    ItemActionRightListener(AppListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        boolean installed;
        // The clicked view is the right area; two levels up is the half, tagged in getView with
        // the item's index.
        int parseInt = Integer.parseInt(((View) view.getParent().getParent()).getTag().toString());
        AppItem appItem = (AppItem) this.adapter.items.get(parseInt);
        TextView actionView = (TextView) view.findViewById(R.id.right_area_text);
        DownloadState downloadState = appItem.state;
        // The previous state is kept only to decide below whether the label needs changing; the
        // new state is worked out from scratch.
        appItem.state = DownloadState.STATE_NONE;
        PackageManager packageManager = this.adapter.context.getPackageManager();
        CharSequence charSequence = "下载";
        try {
            // GET_SIGNATURES fills signatures[0] below.
            PackageInfo packageInfo = packageManager.getPackageInfo(appItem.packageName, PackageManager.GET_SIGNATURES);
            // The stored versionCode lets bindItem treat a position above zero as installed.
            appItem.position = packageInfo.versionCode;
            appItem.state = DownloadState.STATE_INSTALLED;
            // badge holds the SHA-1 hex of the first signing certificate.
            appItem.badge = new Sha1Digest().digestHex(packageInfo.signatures[0].toByteArray());
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        // An APK on disk makes the state downloaded only when the package is not installed.
        if (!(installed || AppActions.getApkFile(appItem) == null)) {
            appItem.state = DownloadState.STATE_DOWNLOADED;
        }
        if (appItem.state != downloadState) {
            if (appItem.state == DownloadState.STATE_DOWNLOADED) {
                charSequence = "安装";
            } else if (appItem.state == DownloadState.STATE_INSTALLED) {
                charSequence = "打开";
            }
            actionView.setText(charSequence);
        }
        File apkFile;
        // The downloading label and state are set before the download is started.
        if (appItem.state == DownloadState.STATE_NONE) {
            Context context = this.adapter.context;
            ((TextView) view.findViewById(R.id.right_area_text)).setText("下载中");
            appItem.state = DownloadState.STATE_DOWNLOADING;
            AppActions.startDownload(context, appItem, "apps", new DownloadProgressListener(this.adapter, appItem));
        } else if (appItem.state == DownloadState.STATE_DOWNLOADED) {
            apkFile = AppActions.getApkFile(appItem);
            // A missing APK at this point leaves the tap without effect.
            if (apkFile != null) {
                AppActions.installApk(true, this.adapter.context, this.adapter.handler, PackageTask.fromAppInfo(appItem, false), apkFile, new OpenStateCallback(this.adapter, appItem));
            }
        } else if (appItem.state == DownloadState.STATE_INSTALLED) {
            // A rebate item has its offer flagged launchPending and CheckAppService started if
            // needed. Any started FloatManager is removed and a new one replaces it before launch.
            if (appItem.rebate) {
                if (!CheckAppService.isServiceRunning(this.adapter.context)) {
                    CheckAppService.start(this.adapter.context);
                }
                OfferManager.obtainOffer(appItem.name, TaskInfo.fromCampaign(appItem), this.adapter.context).launchPending = true;
                if (AppUtils.config != null && AppUtils.config.started) {
                    AppUtils.config.removeView();
                }
                AppUtils.config = new FloatManager(this.adapter.context);
            }
            AppActions.launchApp(this.adapter.context, appItem);
        } else if (appItem.state == DownloadState.STATE_DOWNLOADING) {
            actionView.setText("");
        } else {
            DownloadState currentState = appItem.state;
            DownloadState stoppedState = DownloadState.STATE_DOWNLOADING_STOP;
        }
    }
}
