/*
 * Rebinds one message's row in the chat list on the UI thread, after a send has failed.
 */
package com.lantano;

import android.view.ViewGroup;

import com.lantano.model.Review;

final class RefreshItemRunnable implements Runnable
{
   final SendResultCallback callback;
   private final Review message;

   RefreshItemRunnable(SendResultCallback c, Review m){
   	  this.callback = c;
      this.message = m;
   }

   @Override
   public final void run()
   {
	   
	int index = callback.chat.messages.indexOf(message);
	ViewGroup itemView = callback.chat.findItemView(index);
      // Nothing is rebound if the message has left the list (index -1) or its row has no view.
      if (index >= 0 && itemView != null)
      {
    		 callback.chat.messageAdapter.bindView(message, callback.chat.findItemView(index));
      }
   }

}
