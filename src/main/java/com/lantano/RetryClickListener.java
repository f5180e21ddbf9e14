package com.lantano;

import android.view.View;

/**
 * Rebuilds the gallery only while showHint is true; InstallStateCallback sets it false during
 * installation.
 */
final class RetryClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    RetryClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.showHint) {
            TaskDetailActivity.setupGallery(activity, 0);
        }
    }
}
