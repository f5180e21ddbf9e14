/*
 * Shows a download error message through LoadingDialog, using the adapter's context reached via
 * owner.owner; ItemDownloadListener posts it to the adapter's handler.
 */
package app.list;

import dialog.LoadingDialog;

final class ErrorToastRunnable implements Runnable {
    final ItemDownloadListener owner;
    private final String message;
    ErrorToastRunnable(ItemDownloadListener downloadListener, String message) {
        this.owner = downloadListener;
        this.message = message;
    }
    @Override
    public final void run() {
        LoadingDialog.showMessage(this.owner.owner.context, message);
    }
}
