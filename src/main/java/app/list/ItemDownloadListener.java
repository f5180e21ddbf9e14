/*
 * Follows one AppItem's download. On success it may record the download, then marks the item
 * downloaded, relabels its row and starts installing the APK, with OpenButtonListener handling the
 * install result. On failure it resets the item's state and shows the error, and progress updates
 * are ignored.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class ItemDownloadListener implements DownloadListener {
    final AppListAdapter owner;
    private final AppItem task;

    ItemDownloadListener(AppListAdapter adapter, AppItem appDesTask) {
        this.owner = adapter;
        this.task = appDesTask;
    }

    @Override
    public final void onProgress(long downloaded, long total, float speed, int percent) {
    }

    @Override
    public final void onFinished(File apkFile) {
        // The download is reported only while SessionPrefs.isEnabled() returns false.
        if (!SessionPrefs.isEnabled()) {
            PkgState.reportDownloaded(PackageTask.fromAppInfo(this.task, false));
        }
        this.task.state = DownloadState.STATE_DOWNLOADED;
        View itemView = AppListAdapter.findItemView(this.owner, this.owner.parent, this.task.index);
        if (itemView != null) {
            final TextView textView = (TextView) itemView.findViewById(R.id.right_area_text);
            // The label change is posted to the adapter's handler rather than applied here.
            // Installation starts only when the row view was found.
            this.owner.handler.post(new InstallButtonTextSetter(this, textView));
            AppActions.installApk(true, this.owner.context, this.owner.handler,
                    PackageTask.fromAppInfo(this.task, false), apkFile,
                    new OpenButtonListener(this, this.task));
        }
    }

    @Override
    public final void onFailed(String error) {
        // The error text is posted to the handler, so the dialog is shown on that handler's
        // thread.
        this.task.state = DownloadState.STATE_NONE;
        this.owner.handler.post(new ErrorToastRunnable(this, error));
    }
}
