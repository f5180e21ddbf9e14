/*
 * Keeps the gallery dots in TaskDetailActivity in step with the ViewPager. It reacts only to page
 * selection and ignores scroll progress and scroll state changes.
 */
package com.lantano;

/**
 * 图集页面变化监听
 */
final class PageChangeListener implements
 android.support.v4.view.ViewPager.OnPageChangeListener {
    final TaskDetailActivity activity;

    PageChangeListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Passes every received position on to selectGalleryDot for the owning activity.
     */
    @Override
    public final void onPageSelected(int position) {
        TaskDetailActivity.selectGalleryDot(activity, position);
    }
}
