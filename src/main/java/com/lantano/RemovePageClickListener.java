/*
 * Starts removing the shot page the TaskWebActivity pager currently shows. It finds the
 * ImagePagerAdapter2 container child whose tag equals the current item index and runs that view's
 * scroll animation over its height. The position then goes to PageRemoveCallback for the actual
 * removal.
 */
package com.lantano;

import android.view.View;

import com.lantano.parts.CustomMoveView;

/**
 * 移除页面点击监听
 */
final class RemovePageClickListener implements
 View.OnClickListener {
    final TaskWebActivity activity;

    RemovePageClickListener(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int position = activity.viewPager.getCurrentItem();
        // Nothing happens when no shots exist.
        if (activity.shotCount > 0) {
            // 查找指定页面
            ImagePagerAdapter2 adapter = (ImagePagerAdapter2) activity.viewPager
                    .getAdapter();
            View currentView = null;
            // 根据标识找到子控件
            for (int i = 0; i < adapter.container.getChildCount(); i++) {
                // equals on the tag matches only when the page was tagged with an Integer of the
                // same value as position.
                if (adapter.container.getChildAt(i).getTag()
                        .equals(position)) {
                    currentView = adapter.container.getChildAt(i);
                    break;
                }
            }
            ((CustomMoveView) currentView)
                    .startAnimatedScroll(currentView.getHeight(),
                            new PageRemoveCallback(this, position));
        }
    }
}
