/*
 * Shows a LoadingDialog with a stored message when run, taking the context from the owning
 * DownloadProgressListener's adapter; as a Runnable it can be posted for later.
 */
package app.list;

import dialog.LoadingDialog;

final class DeferredCallTask implements Runnable {
    final DownloadProgressListener owner;
    private final String message;

    DeferredCallTask(DownloadProgressListener downloadProgressListener, String str) {
        this.owner = downloadProgressListener;
        this.message = str;
    }

    @Override
    public void run() {
        LoadingDialog.show(this.owner.adapter.context, this.message);
    }
}
