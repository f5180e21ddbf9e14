/*
 * Runnable that writes a download percentage into a list row, setting both the progress bar with
 * id progress and the row's right_area_text label.
 */
package app.list;

import android.text.Html;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.R;

final class ProgressUpdateTask implements Runnable {
    final DownloadProgressListener owner;
    private final View parentView;
    private final int progress;

    ProgressUpdateTask(DownloadProgressListener downloadProgressListener, View view, int i) {
        this.owner = downloadProgressListener;
        this.parentView = view;
        this.progress = i;
    }

    @Override
    public void run() {
        ((ProgressBar) this.parentView.findViewById(R.id.progress)).setProgress(this.progress);
        // The label is built as HTML, so a progress of 42 renders as 42% inside a font tag with
        // colour #000000.
        StringBuilder builder = new StringBuilder("<font color=\"#000000\">");
        builder.append(this.progress);
        builder.append("%</font>");
        ((TextView) this.parentView.findViewById(R.id.right_area_text)).setText(Html.fromHtml(builder.toString()));
    }
}
