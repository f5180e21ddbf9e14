/*
 * Posted by SubmitCallback after a successful submission, to disable the activity's cutButton on
 * the handler's thread.
 */
package com.lantano;

/**
 * 禁用提交任务
 */
final class DisableSubmitRunnable implements Runnable {
    final SubmitCallback callback;

    DisableSubmitRunnable(SubmitCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.cutButton.setEnabled(false);
    }
}
