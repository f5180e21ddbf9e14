package com.lantano;

import android.view.View;

/**
 * Hides the title button, then rebuilds the gallery starting at position 1.
 */
final class HideViewClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    HideViewClickListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.titleButton.setVisibility(View.GONE);
        TaskDetailActivity.setupGallery(activity, 1);
    }
}
