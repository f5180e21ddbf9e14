/*
 * Tracks one install attempt for TaskDetailActivity. showHint is false while installing, which
 * makes RetryClickListener ignore taps, and becomes true again on a result or on finish. Each
 * label change is posted to the handler.
 */
package com.lantano;

import com.lantano.utils.InstallCallback;

final class InstallStateCallback implements InstallCallback {
    final TaskDetailActivity activity;

    InstallStateCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        activity.showHint = false;
        activity.handler.post(new InstallingRunnable(this));
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            activity.handler.post(new ExperienceRunnable(this));
        }
        activity.showHint = true;
    }

    @Override
    public final void onFinished() {
        activity.handler.post(new InstallFailedRunnable2(this));
        activity.showHint = true;
    }
}
