package com.lantano;

import android.view.View;

/**
 * Runs the download button's action only while showHint is true; InstallStateCallback sets it false during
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
            TaskDetailActivity.handleButtonClick(activity, 0);
        }
    }
}
