package com.lantano;

/**
 * 图集页面变化监听
 */
final class PageChangeListener implements
 android.support.v4.view.as {
    final TaskDetailActivity activity;

    PageChangeListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
    }

    /**
     * Passes every received position on to setupGalleryPage for the owning activity.
     */
    @Override
    public final void a(int position) {
        TaskDetailActivity.setupGalleryPage(activity, position);
    }
}
