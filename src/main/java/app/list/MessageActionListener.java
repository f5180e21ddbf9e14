/*
 * Receives the Review whose bubble was long-pressed, through MessageLongClickListener.
 */
package app.list;

import com.lantano.model.Review;

public interface MessageActionListener {
    void onMessageLongPress(Review review);
}
