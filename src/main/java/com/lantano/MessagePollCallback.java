package com.lantano;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.SparseIntArray;

import com.lantano.model.Review;
import com.lantano.utils.ApiCallback;

import java.util.ArrayList;

/**
 * Handles one page of a message poll. A full page that does not reach the shown message triggers a
 * request for the next page, carrying the running count of new messages.
 */
final class MessagePollCallback implements ApiCallback {
    final ChatManager host;

    private final PollListener listener;
    private final int mode;
    private final int pageSize;
    private final int pendingCount;
    private final long sinceTime;

    MessagePollCallback(ChatManager self, final int pendingCount, final int mode, final int pageSize,
                        final long sinceTime, final PollListener listener) {
        this.host = self;
        this.pendingCount = pendingCount;
        this.mode = mode;
        this.pageSize = pageSize;
        this.sinceTime = sinceTime;
        this.listener = listener;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String message) {
        if (!message.equals("")) {
            int sparsearray;
            ArrayList<Review> reviews;
            byte flag;
            SparseIntArray iUnreadCount = new SparseIntArray();

            // Count of new messages carried over from earlier pages; each page adds its own to it.
            sparsearray = pendingCount;
            boolean pending = false;

            reviews = Review.parseList(message);
            // Only the first page moves the since-time, taken from the first entry and turned from
            // milliseconds to seconds, e.g. 1700000000123 gives 1700000000.
            if (mode == 1 && reviews.size() > 0)
                ChatManager.saveNewestTime(host, reviews.get(0).timestamp / 1000);

            for (int i = 0; i < reviews.size(); i++) {
                Review review = reviews.get(i);
                review.deleted = true;
                review.pinned = false;

                // stop once the message that is already shown is reached
                if (review.id == host.pendingMessage.id) {
                    pending = true;
                    break;
                }


                // Counted up front and taken back in the else branch when the database says the
                // message is not new, so only new ones stay counted.
                sparsearray++;
                if (host.database.isNewMessage(review)) {
                    // Messages whose sender equals host.fromId are not counted as unread and not
                    // saved to the conversation list.
                    if (host.fromId != review.fromId) {
                        if (iUnreadCount.get(review.fromId) > 0)
                            iUnreadCount.put(review.fromId, iUnreadCount.get(review.fromId) + 1);
                        else
                            iUnreadCount.put(review.fromId, 1);


                        MessageMenListActivity.saveItem(review.fromId,
                                review.fromName,
                                review.timestamp, true, false);
                    }
                } else {
                    sparsearray--;
                }

            }

            // Counts are grouped per sender first so addUnread runs once per sender, e.g. three
            // messages from sender 7 give addUnread(7, 3).
            for (int i = 0; i < iUnreadCount.size(); i++)
                ChatManager.addUnread(iUnreadCount.keyAt(i), iUnreadCount.valueAt(i));

            iUnreadCount.clear();

            // A page shorter than pageSize means nothing more to fetch, so paging ends.
            if (reviews.size() < pageSize) flag = 1;
            else flag = 0;

            if (flag == 0 && !pending) {
                host.loadMessages(sinceTime, mode + 1, pageSize, sparsearray, listener);
            } else {
                if (listener != null)
                    listener.onSuccess();

                // With an activity the list is scrolled on its handler; without one a notification
                // is raised unless pushes are turned off in settings.
                if (sparsearray != 0) {
                    if (host.activity != null) {
                        host.activity.handler.post(new ScrollToLastRunnable(this, sparsearray));
                    } else if (host.activity == null && !SettingsActivity.isFlagSet(SettingsActivity.noMessagePushKey) && host.context != null) {
                        Context context = host.context;
                        NotificationManager notification = (NotificationManager) context.getSystemService("notification");
                        Intent intent = new Intent(context, MessageMenListActivity.class);
                        android.app.Notification msg = new android.app.Notification(R.drawable.ic_launcher, "\u5c0f\u8681\u5175\u56e2\u804a\u5929", System.currentTimeMillis());
                        PendingIntent pendingintent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        msg.setLatestEventInfo(context, "\u5c0f\u8681\u5175\u56e2\u804a\u5929", "\u60a8\u6709\u65b0\u7684\u804a\u5929\u6d88\u606f\uff0c\u70b9\u51fb\u67e5\u770b", pendingintent);
                        msg.defaults = 1;
                        notification.notify(1110, msg);
                    }

                    ChatManager.mergeNewMessages(host);
                    ChatManager.postUnreadUpdate(host);
                }
            }
        } else {
            listener.onFailure();
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onError(String s) {
        if (host.activity != null && listener != null)
            listener.onFailure();
    }
}
