/*
 * Sets the fixed label "安装" on a row's action text; ItemDownloadListener posts it to the adapter's
 * handler once a download finishes.
 */
package app.list;

import android.widget.TextView;

final class InstallButtonTextSetter implements Runnable {
    final ItemDownloadListener owner;
    private final TextView textView;
    InstallButtonTextSetter(ItemDownloadListener downloadListener, TextView textView) {
        this.owner = downloadListener;
        this.textView = textView;
    }
    @Override
    public final void run() {
        this.textView.setText("安装");
    }
}
