/*
 * Posted by SubmitCallback.onFinished to hide the TaskWebActivity loading indicator on the
 * handler's thread.
 */
package com.lantano;

/**
 * 重置提交任务
 */
final class ResetSubmitRunnable implements Runnable {
    final SubmitCallback callback;

    ResetSubmitRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.showLoading(false);
    }
}
