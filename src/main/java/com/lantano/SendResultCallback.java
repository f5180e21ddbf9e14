/*
 * Handles the server's reply to one sent message. A reply whose OK field is "true" clears pinned,
 * sets deleted, saves the message, and posts a rebind of its row. An empty reply, any other OK
 * value, or a network error marks the message failed. Every response also starts a reload from
 * newestTime.
 */
package com.lantano;

import com.lantano.model.Review;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class SendResultCallback implements ApiCallback
{
   final ChatManager chat;
   private final Review message;

   SendResultCallback(ChatManager c, Review m)
   {
      this.chat = c;
      this.message = m;
   }

   /**
    * Failure means pinned and deleted both false, saved to the database; the row is redrawn only
    * while it is listed and an activity exists.
    */
   private void markFailed(){
	   
       message.pinned = false;
       message.deleted = false;
       chat.database.updateMessage(message);
       if (chat.messages.indexOf(message) >= 0 && chat.activity != null)
           chat.activity.handler.post(new RefreshItemRunnable(this, message));
   }
   
   @Override
   public final void onFinished()
   {

   }

   @Override
   public final void onConnected()
   {
   }

   @Override
   public final void onResponse(String r)
   {
       if (!r.equals("") && ApiClient.getJsonField(r, "OK").equals("true"))
       {
           // Data must parse as an integer, or parseInt throws before any state changes.
           int newId = Integer.parseInt (ApiClient.getJsonField (r, "Data"));

           //假如消息成功发送，则更新消息的状态和 ID
           message.pinned = false;
           message.deleted = true;

           // When the chat's fromId differs from the session user, the row is deleted and
           // reinserted under the server's id; otherwise it is updated in place.
           if (AppUtils.session != null && chat.fromId != Integer.parseInt(AppUtils.session.userId))
           {
               chat.database.deleteMessage(message.id);
               message.id = newId;
               chat.database.insertMessage(message);
           } else chat.database.updateMessage (message);
           
           if(chat.activity != null){
	           
        	   chat.activity.handler.post(new UpdateItemRunnable(this, message));
           }
       } else 
       {
    	   //发送失败
       	  markFailed();
       }
       //触发后台强制刷新
       chat.loadFrom(chat.newestTime, chat.pageSize);
   }

   @Override
   public final void onError(String msg)
   {
	   markFailed();
   }
}
