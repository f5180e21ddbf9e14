/*
 * Selects the chat list's last message; with an empty list the index passed is -1.
 */
package com.lantano;

final class ScrollToEndRunnable implements Runnable
{
   final ResizeListener listener;

   ScrollToEndRunnable(ResizeListener l)
   {
      this.listener = l;
   }

   @Override
   public final void run()
   {
      listener.chat.messageList.setSelection(listener.chat.messages.size() - 1);
   }
}
