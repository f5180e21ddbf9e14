/*
 * Runs the task web page and keeps the back and forward buttons matching the WebView history. On
 * the first finished page it enables the cut button if a secondary-action step is still undone.
 * For the pending step, a finished page whose URL contains one of the step's action tags starts
 * the floating timer, as does any finished page when the step has no tags; a page starting
 * elsewhere cancels taskService.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.offers.TaskStep;

/**
 * Web页面客户端
 */
final class WebPageClient extends WebViewClient{
    final TaskWebActivity activity;

    WebPageClient(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        boolean formFinished = true;
        int i = 0;
        // This check runs only while reviewed is false, and ends with markReviewed whether or not
        // the button was enabled.
        if (!activity.reviewed) {
            // A null task list skips the loop, leaving formFinished true and the cut button
            // unchanged.
            for (int t = 0; activity.taskInfo.tasks != null && t < activity.taskInfo.tasks.size(); t++) {
                if (!((TaskStep) activity.taskInfo.tasks.get(t)).done
                        && ((TaskStep) activity.taskInfo.tasks.get(t)).action == TaskStep.ACTION_SECONDARY) {
                    formFinished = false;
                    break;
                }
            }
            if (!formFinished)
                activity.cutButton.setEnabled(true);
            TaskWebActivity.markReviewed(activity);
        }
        if (activity.webView.canGoForward())
            activity.forwardButton.setEnabled(true);
        else
            activity.forwardButton.setEnabled(false);
        if (activity.webView.canGoBack())
            activity.backButton.setEnabled(true);
        else
            activity.backButton.setEnabled(false);
        // 调用脚本和计数开始
        if (activity.pendingIndex >= 0) {
            TaskStep task = (TaskStep) activity.taskInfo.tasks
                    .get(activity.pendingIndex);
            if (task.actionTags != null) {
                // Every tag contained in the URL triggers its own startFloatTimer call.
                for (i = 0; i < task.actionTags.length; i++) {
                    if (url.contains(task.actionTags[i]))
                        TaskWebActivity.startFloatTimer(activity, task.duration);
                }
            } else {
                TaskWebActivity.startFloatTimer(activity, task.duration);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        int i = 0;
        if (activity.webView.canGoForward())
            activity.forwardButton.setEnabled(true);
        else
            activity.forwardButton.setEnabled(false);
        if (activity.webView.canGoBack())
            activity.backButton.setEnabled(true);
        else
            activity.backButton.setEnabled(false);
        // The service is cancelled and cleared unless a step is pending and either the new URL
        // contains one of its tags or the step has no tags. With no pending step (pendingIndex
        // below 0), any page start cancels it.
        if (activity.taskService != null) {
            boolean allowTimer = true;
            // 取消计数
            if (activity.pendingIndex >= 0) {
                TaskStep task = (TaskStep) activity.taskInfo.tasks
                        .get(activity.pendingIndex);
                if (task.actionTags != null) {
                    for (i = 0; i < task.actionTags.length; i++) {
                        if (url.contains(task.actionTags[i])) {
                            allowTimer = false;
                            break;
                        }
                    }
                } else {
                    allowTimer = false;
                }
            }
            if (allowTimer) {
                activity.taskService.cancel();
                TaskWebActivity.clearTaskService(activity);
            }
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Every link loads in this WebView after addLabel records it. Returning true keeps the system
     * from handling it.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        TaskWebActivity.addLabel(activity, url);
        view.loadUrl(url);
        return true;
    }
}
