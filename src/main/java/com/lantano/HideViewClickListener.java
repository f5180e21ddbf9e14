package com.lantano;

import android.view.View;

/**
 * Hides the title button, then runs the title button's action (handleButtonClick with 1).
 */
final class HideViewClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    HideViewClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.b_titleButton.setVisibility(View.GONE);
        TaskDetailActivity.handleButtonClick(activity, 1);
    }
}
