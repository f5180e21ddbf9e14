/*
 * After a poll, updates the unread count and the message list, then selects the message position
 * places from the end. Example: with 50 messages and position 10, index 40 is selected.
 */
package com.lantano;

final class ScrollToLastRunnable implements Runnable {
    private final int position;

    final MessagePollCallback poll;

    ScrollToLastRunnable(MessagePollCallback pollcallback, final int position) {
        this.poll = pollcallback;
        this.position = position;
    }

    @Override
    public final void run() {
        ChatManager.postUnreadUpdate(poll.host);
        poll.host.notifyAdapter();
        poll.host.messageList.setSelection(poll.host.messages.size() - position);
    }
}
