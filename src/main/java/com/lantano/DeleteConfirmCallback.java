/*
 * Carries out a confirmed deletion. It removes the user's entry from the saved local list, keyed
 * by the user id as a string. It then drops the row from activity.items at the stored position,
 * refreshes the list and clears the user's unread count.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.utils.PersistentProperties;

final class DeleteConfirmCallback implements DialogCallback {
    final DeleteClickListener listener;

    private final ConversationItem item;
    private final int position;

    DeleteConfirmCallback(DeleteClickListener deleteclicklistener, final ConversationItem item, final int position) {
        this.listener = deleteclicklistener;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onConfirm(LoadingDialog loadingdialog) {
        int userId = item.userId;
        PersistentProperties.open(MessageMenListActivity.localListPath)
                .removeAndSave(new StringBuilder(String.valueOf(userId)).toString());
        // Removal is by position, so items must be in the same order as when the row was bound.
        this.listener.adapter.activity.items.remove(position);
        this.listener.adapter.activity.adapter.notifyDataSetChanged();
        ChatManager.removeUnread(new StringBuilder(String.valueOf(userId)).toString());
    }
}
