/*
 * Reacts to an install result for one AppItem. On success it marks the item installed and, if its
 * row view is found, relabels the action text "打开"; a failed install changes nothing.
 */
package app.list;

import android.view.View;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.utils.InstallCallback;

final class InstallDoneListener implements InstallCallback {
    final AppListAdapter owner;
    private final AppItem task;

    InstallDoneListener(AppListAdapter adapter, AppItem appDesTask) {
        this.owner = adapter;
        this.task = appDesTask;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onResult(boolean success) {
        if (!success) {
            return;
        }
        // The state changes before the lookup, so it holds even when findItemView returns null.
        this.task.state = DownloadState.STATE_INSTALLED;
        View itemView = AppListAdapter.findItemView(this.owner, this.owner.parent, this.task.index);
        if (itemView != null) {
            ((TextView)itemView.findViewById(R.id.right_area_text)).setText("打开");
        }
    }
}
