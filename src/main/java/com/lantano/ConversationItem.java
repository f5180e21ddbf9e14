/*
 * Holds one conversation row: user id, name, last time, and the hidden and unread values that the
 * adapter and search watcher change.
 */
package com.lantano;

final class ConversationItem {
    final MessageMenListActivity activity;

    int userId = 0;
    String name = "";
    long time = 0;

    boolean hidden = false;
    int unreadCount = 0;

    public ConversationItem(MessageMenListActivity context, int userId, String name, long time) {
        this.activity = context;

        this.userId = userId;
        this.name = name;
        this.time = time;
    }
}
