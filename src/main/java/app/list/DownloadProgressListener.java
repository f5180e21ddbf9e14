/*
 * Receives download callbacks for one AppItem whose download was started by an action tap, and
 * reflects them in the list. Each callback finds the item's half by scanning the list's current
 * rows for a half tagged with the item's index, then posts the view change to the adapter's
 * handler. A finished download marks the item downloaded, switches its label and starts the APK
 * install, whose outcome goes to InstallCompleteCallback. A failure resets the state to none.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class DownloadProgressListener implements DownloadListener {
    final AppListAdapter2 adapter;
    private final AppItem item;

    DownloadProgressListener(AppListAdapter2 adapter, AppItem appItem) {
        this.adapter = adapter;
        this.item = appItem;
    }

    @Override
    public final void onProgress(long current, long total, float ratio, int progress) {
        // Progress is shown only when the adapter's showProgress is false.
        if (!this.adapter.showProgress) {
            ViewGroup viewGroup = this.adapter.parentGroup;
            View view = null;
            if (viewGroup != null) {
                int childCount = viewGroup.getChildCount();
                int i = 0;
                // Only rows currently attached to the list are searched. If the item has scrolled
                // out, nothing is posted and the next bind shows the state stored on the item.
                // Header rows are skipped by type, since they hold a banner and not two tagged
                // halves.
                while (i < childCount) {
                    ViewGroup row = (ViewGroup) viewGroup.getChildAt(i);
                    if (this.adapter.getItemViewType(Integer.parseInt(row.getTag().toString())) == this.adapter.itemViewType) {
                        // The tag is the Integer set in getView, so equals compares it with the
                        // boxed index; the left half is checked first.
                        if (row.getChildAt(0).getTag().equals(this.item.index)) {
                            view = row.getChildAt(0);
                            break;
                        } else if (row.getChildAt(1).getTag().equals(this.item.index)) {
                            view = row.getChildAt(1);
                            break;
                        }
                    }
                    i++;
                }
            }
            if (view != null) {
                this.adapter.handler.post(new ProgressUpdateTask(this, view, progress));
            }
        }
    }

    @Override
    public final void onFinished(File file) {
        // The downloaded report is sent only when SessionPrefs.isEnabled() is false.
        if (!SessionPrefs.isEnabled()) {
            PkgState.reportDownloaded(PackageTask.fromAppInfo(this.item, false));
        }
        // Set before the search so a row bound later also shows the install label.
        this.item.state = DownloadState.STATE_DOWNLOADED;
        ViewGroup viewGroup = this.adapter.parentGroup;
        View view = null;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                ViewGroup row = (ViewGroup) viewGroup.getChildAt(i);
                if (this.adapter.getItemViewType(Integer.parseInt(row.getTag().toString())) == this.adapter.itemViewType) {
                    if (row.getChildAt(0).getTag().equals(this.item.index)) {
                        view = row.getChildAt(0);
                        break;
                    } else if (row.getChildAt(1).getTag().equals(this.item.index)) {
                        view = row.getChildAt(1);
                        break;
                    }
                }
                i++;
            }
        }
        if (view != null) {
            this.adapter.handler.post(new InstallLabelUpdater(this, view));
        }
        // The install starts even when no half for the item is on screen.
        AppActions.installApk(true, this.adapter.context, this.adapter.handler, PackageTask.fromAppInfo(this.item, false), file, new InstallCompleteCallback(this, this.item));
    }

    @Override
    public final void onFailed(String message) {
        // Back to none so the next tap or bind offers a fresh download.
        this.item.state = DownloadState.STATE_NONE;
        this.adapter.handler.post(new DeferredCallTask(this, message));
    }
}
