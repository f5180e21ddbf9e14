/*
 * Watches the chat input box and, after every text change, schedules a resize of the send button
 * on the activity's handler.
 */
package com.lantano;

import android.text.Editable;
import android.text.TextWatcher;

final class InputTextWatcher implements TextWatcher
{

   final ChatManager chat;

   InputTextWatcher(ChatManager parent)
   {
      this.chat = parent;
   }

   @Override
   public final void afterTextChanged(Editable e)
   {
   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after)
   {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count)
   {
      // The 80 ms delay gives the field time to lay out again, so ResizeInputRunnable reads its
      // new height.
      this.chat.activity.handler.postDelayed(new ResizeInputRunnable(this), 80);
   }

}
