/*
 * Handles the install result of the install that ItemDownloadListener starts after a download. On
 * success it marks the AppItem installed and, when findItemView finds the row, sets its action
 * text to "打开"; on failure it returns at once.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.utils.InstallCallback;

final class OpenButtonListener implements InstallCallback {
    final ItemDownloadListener owner;
    private final AppItem task;

    OpenButtonListener(ItemDownloadListener downloadListener, AppItem appItem) {
        this.owner = downloadListener;
        this.task = appItem;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) { return; }
        this.task.state = DownloadState.STATE_INSTALLED;
        // owner.owner is the AppListAdapter held by the download listener.
        View itemView = AppListAdapter.findItemView(this.owner.owner, this.owner.owner.parent, this.task.index);
        if (itemView != null) {
            ((TextView)itemView.findViewById(R.id.right_area_text)).setText("打开");
        }
    }
}
