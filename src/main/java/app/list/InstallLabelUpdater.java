/*
 * Runs on the adapter's handler after a download finishes. It sets the given half's label to the
 * install label and, when showProgress is false, clears its progress bar.
 */
package app.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.R;

final class InstallLabelUpdater implements Runnable {
    final DownloadProgressListener owner;
    private final View itemView;

    InstallLabelUpdater(DownloadProgressListener downloadProgressListener, View view) {
        this.owner = downloadProgressListener;
        this.itemView = view;
    }

    @Override
    public final void run() {
        ((TextView) this.itemView.findViewById(R.id.right_area_text)).setText("安装");
        if (!this.owner.adapter.showProgress) {
            ((ProgressBar) this.itemView.findViewById(R.id.progress)).setProgress(0);
        }
    }
}
