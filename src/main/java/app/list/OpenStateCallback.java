/*
 * Receives the result of an install started by tapping an item already downloaded. A failed
 * install changes nothing. A success marks the item installed and, when its half is still on
 * screen, switches that half's label to the open label. Start and finish callbacks do nothing.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.utils.InstallCallback;

final class OpenStateCallback implements InstallCallback {
    final AppListAdapter2 adapter;
    private final AppItem item;

    OpenStateCallback(AppListAdapter2 adapter, AppItem appItem) {
        this.adapter = adapter;
        this.item = appItem;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(boolean success) {
        // Marked installed only when the install succeeded.
        if (!success) {
            return;
        }
        this.item.state = DownloadState.STATE_INSTALLED;
        // find the visible half whose tag matches the item's index
        ViewGroup viewGroup = this.adapter.parentGroup;
        View view = null;
        if (viewGroup != null) {
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount) {
                ViewGroup row = (ViewGroup) viewGroup.getChildAt(i);
                // Header rows are skipped by type, and each item row is checked left half first.
                // If the item has scrolled out, no view is found, and the next bind shows the
                // stored installed state.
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
        // The label is set directly on the found view rather than posted to the handler.
        if (view != null) {
            ((TextView) view.findViewById(R.id.right_area_text)).setText("打开");
        }
    }

    @Override
    public final void onFinished() {
    }
}
