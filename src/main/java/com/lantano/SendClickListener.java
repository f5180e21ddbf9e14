/*
 * Starts sending when the send button is clicked; null means no existing message is passed.
 */
package com.lantano;

import android.view.View;

final class SendClickListener implements View.OnClickListener
{
   final ChatManager chat;

   SendClickListener(ChatManager c)
   {
      this.chat = c;
   }

   @Override
   public final void onClick(View v)
   {
      this.chat.sendMessage(null);
   }
}
