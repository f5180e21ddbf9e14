package com.lantano;

import android.view.View;

/**
 * Shows the egg info for the current task.
 */
final class ExperienceClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    ExperienceClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TaskDetailActivity.showEggInfo(activity);
    }
}
