/*
 * When the shot dialog is dismissed, empties the dot container and detaches it from the view
 * tagged 0, then sets activity.enabled back to true so that PageCaptureListener accepts another
 * capture.
 */
package com.lantano;

import android.content.DialogInterface;
import android.view.ViewGroup;

/**
 * 捕获关闭监听
 */
final class CaptureDismissListener implements
 DialogInterface.OnDismissListener {
    final TaskWebActivity activity;

    CaptureDismissListener(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dotContainer != null) {
            activity.dotContainer.removeAllViews();
            ((ViewGroup) activity.shotDialog.getContentView()
                    .findViewWithTag(0))
                    .removeView(activity.dotContainer);
        }
        activity.enabled = true;
    }
}
