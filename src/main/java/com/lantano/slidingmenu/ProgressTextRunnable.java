/*
 * Runnable that writes a fixed prefix plus the download percentage into the progress TextView, so
 * 42 becomes the prefix followed by "42%". UpdateDownloadListener posts one per progress callback.
 */
package com.lantano.slidingmenu;

import android.widget.TextView;

final class ProgressTextRunnable implements Runnable {
	
	final UpdateDownloadListener parent;

	private final TextView textView;
	private final int percent;
	
	
    ProgressTextRunnable(UpdateDownloadListener downloadListener, TextView textview, int i)
    {
    	parent = downloadListener;
        textView = textview;
        percent = i;
    }

    @Override
	public final void run()
    {
        textView.setText((new StringBuilder("\u6B63\u5728\u4E0B\u8F7D\uFF1A")).append(percent).append("%").toString());
    }
}
