/*
 * Click handler for a message's sender label, built on each bind with the message and its row; it
 * reads the adapter's listener at click time rather than capturing it when built.
 */
package app.list;

import android.view.View;

import com.lantano.model.Review;

final class MessageClickListener implements View.OnClickListener {
    final MessageAdapter owner;
    private final Review message;
    private final View view;

    MessageClickListener(MessageAdapter messageAdapter, Review review, View view) {
        this.owner = messageAdapter;
        this.message = review;
        this.view = view;
    }

    public void onClick(View view) {
        if (this.owner.listener != null) {
            MessageActionListener actionListener = this.owner.listener;
            Review message = this.message;
            View itemView = this.view;
        }
    }
}
