/*
 * Posted after a successful apply so that TaskDetailActivity refreshes its task view through
 * updateTask.
 */
package com.lantano;

final class ApplySuccessRunnable implements Runnable {
    final ApplyResultCallback parent;

    ApplySuccessRunnable(ApplyResultCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.parent.parent.activity.updateTask();
    }
}
