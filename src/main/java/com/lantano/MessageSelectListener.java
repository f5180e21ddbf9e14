/*
 * On long press, stores the pressed message as the chat's selection and opens menu mode 1 if it is
 * visible or deleted, otherwise mode 2.
 */
package com.lantano;

import com.lantano.model.Review;
import app.list.MessageActionListener;

final class MessageSelectListener implements MessageActionListener
{
	final ChatManager chat;
	
	MessageSelectListener(ChatManager c){
		this.chat = c;
	}
	
	@Override
	public final void onMessageLongPress(Review message) {
		chat.selectedMessage = message;
		if(message.visible || message.deleted){
			
			chat.showMenu(1);
		}else{
			
			chat.showMenu(2);
		}
	}
}
