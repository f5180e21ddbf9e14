/*
 * Handles a row's delete button by showing a confirmation dialog. Only DeleteConfirmCallback, run
 * when the user confirms, removes anything; the item and position taken when the row was bound are
 * passed to it.
 */
package com.lantano;

import android.view.View;

import dialog.LoadingDialog;

final class DeleteClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;

    private final ConversationItem item;
    private final int position;

    DeleteClickListener(ConversationAdapter self, final ConversationItem item, final int position) {
        this.adapter = self;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onClick(View p1) {
        LoadingDialog.confirm(adapter.activity.context, "真的要删除这个对话吗？", new DeleteConfirmCallback(this, item, position));
    }
}
