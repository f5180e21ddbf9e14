/*
 * Receives the result of a load and posts a LoadStateTask to the activity's handler, so tab 0's
 * views change on the handler's thread.
 */
package com.lantano;

// 活动更新状态侦听
final class ActivityLoadListener implements ResultCallback {
    // 所属活动
    final DownloadListActivity activity;
    
    ActivityLoadListener(DownloadListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(boolean loaded) {
        activity.handler.post(new LoadStateTask(this, loaded));
    }
}
