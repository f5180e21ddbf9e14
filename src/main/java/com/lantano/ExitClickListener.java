/*
 * On click, finishes the TaskDetailActivity and then calls requestSettings on the MenuFragment
 * instance. finish only schedules the close, so the second call still runs.
 */
package com.lantano;

import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

/**
 * 退出点击监听
 */
final class ExitClickListener implements
 View.OnClickListener {
    final TaskDetailActivity activity;

    ExitClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
        MenuFragment.getInstance().requestSettings();
    }
}
