/*
 * When the list index changes with top strictly between 0 and height, scrolls the chat to its last
 * message after 250 ms.
 */
package com.lantano;

import com.lantano.parts.IndexChangeListener;

final class ResizeListener implements IndexChangeListener
{
    final ChatManager chat;
    ResizeListener(ChatManager parent)
    {
        this.chat = parent;
    }

    @Override
    public final void onIndexChanged (int top, int height)
    {
        if (top > 0 && top < height) chat.activity.handler.postDelayed(new ScrollToEndRunnable(this), 250);
    }

}
