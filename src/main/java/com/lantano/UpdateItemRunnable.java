/*
 * Rebinds a successfully sent message's row on the UI thread; nothing happens if the message is no
 * longer listed or its row has no view.
 */
package com.lantano;

import com.lantano.model.Review;

final class UpdateItemRunnable implements Runnable
{
   final SendResultCallback callback;
   private final Review message;

   UpdateItemRunnable(SendResultCallback c, Review m){
   	  this.callback = c;
      this.message = m;
   }

   @Override
   public final void run()
   {
      int index = callback.chat.messages.indexOf(message);
      if (index >= 0 && callback.chat.findItemView(index) != null)
      {
    	  callback.chat.messageAdapter.bindView(message, callback.chat.findItemView(index));
      }
   }
}
