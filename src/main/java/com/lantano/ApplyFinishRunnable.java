/*
 * Posted after a refused or failed apply so that TaskDetailActivity refreshes its task view
 * through updateTask.
 */
package com.lantano;

final class ApplyFinishRunnable implements Runnable {
    final ApplyResultCallback parent;

    ApplyFinishRunnable(ApplyResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        // Four parent hops reach the activity: result callback, delay task, dialog callback, then
        // click listener.
        parent.parent.parent.parent.activity.updateTask();
    }
}
