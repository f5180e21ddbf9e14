/*
 * Draws one download row's progress on the handler's thread. It sets the row's progress bar and
 * shows the downloaded size against the total size.
 */
package com.lantano;

import android.text.format.Formatter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lantano.model.AppInfo;

final class UpdateProgressTask implements Runnable {
	final DownloadProgressCallback parent;

	private final View itemView;
	private final int progress;
	private final long bytesRead;
	private final AppInfo item;
	
	UpdateProgressTask(DownloadProgressCallback parent, View itemView, int progress, long bytesRead, AppInfo item) {
		this.parent = parent;
		this.itemView = itemView;
		this.progress = progress;
		this.bytesRead = bytesRead;
		this.item = item;
	}

	@Override
	public final void run() {
		ProgressBar bar = (ProgressBar)itemView.findViewById(R.id.progressbar);
		TextView textView = (TextView)itemView.findViewById(R.id.filesize);
		// Either view may be missing from the row; each is updated only when it is found.
		if (bar != null) {
			bar.setProgress(progress);
		}
		// Each size has every "b", "B" and space removed from Formatter's text, so "1.5 MB"
		// becomes "1.5M" and a row reads, for example, 大小：1.5M/10M.
		if (textView != null)
			textView.setText("大小：" + Formatter.formatFileSize(parent.activity.context, bytesRead).replace("b", "").replace("B", "").replace(" ", "") 
					+ "/" + Formatter.formatFileSize(parent.activity.context, item.totalSize).replace("b", "").replace("B", "").replace(" ", ""));
	}
}
