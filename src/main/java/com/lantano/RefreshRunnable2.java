/*
 * Lets the guide be shown from any code that takes a Runnable, passing the stored activity to the
 * static showGuide.
 */
package com.lantano;

/**
 * Runnable wrapper that calls TaskDetailActivity.showGuide.
 */
final class RefreshRunnable2 implements Runnable {
    final TaskDetailActivity activity;

    RefreshRunnable2(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TaskDetailActivity.showGuide(activity);
    }
}
