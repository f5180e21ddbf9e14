/*
 * Long-press handler for a message bubble. It forwards its message to the adapter's
 * MessageActionListener, read at press time, and does nothing when no listener is set.
 */
package app.list;

import android.view.View;

import com.lantano.model.Review;

final class MessageLongClickListener implements View.OnLongClickListener {
    final MessageAdapter owner;
    private final Review message;
    private final View view;

    MessageLongClickListener(MessageAdapter messageAdapter, Review review, View view) {
        this.owner = messageAdapter;
        this.message = review;
        this.view = view;
    }

    @Override
    public boolean onLongClick(View view) {
        if (this.owner.listener != null) {
            MessageActionListener actionListener = this.owner.listener;
            Review message = this.message;
            View itemView = this.view;
            actionListener.onMessageLongPress(message);
        }
        // Returning false reports the long press to the view system as not consumed.
        return false;
    }
}
