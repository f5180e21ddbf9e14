package com.lantano;

import android.view.View;

import com.lantano.offers.TaskStep;

/**
 * Click listener bound to one TaskStep, which it passes to TaskDetailActivity.showInputDialog.
 */
final class ItemDetailClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;
    private final TaskStep item;

    ItemDetailClickListener(TaskDetailActivity activity, TaskStep item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        TaskDetailActivity.showInputDialog(activity, item);
    }
}
