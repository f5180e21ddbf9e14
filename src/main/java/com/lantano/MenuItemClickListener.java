/*
 * Handles taps in the long-press message menu, where dialogAdapter.mode says which menu is shown.
 * In mode 1, position 0 copies. In mode 2, position 0 sends the selected message and position 1
 * copies.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.AdapterView;

import com.lantano.utils.AppUtils;

final class MenuItemClickListener implements AdapterView.OnItemClickListener
{

   final ChatManager chat;

   MenuItemClickListener(ChatManager c)
   {
      this.chat = c;
   }
   
   @SuppressLint("NewApi") private void copyText(){
	   
	   // SDK 11 and below use the older android.text.ClipboardManager, and newer versions use
	   // android.content.ClipboardManager; both copy the selected message's content.
	   if (AppUtils.sdkVersion <= 11){
		   
		   ClipboardManager clipboard = (ClipboardManager)chat.context.getSystemService (Context.CLIPBOARD_SERVICE);
		   clipboard.setText(chat.selectedMessage.content);
	   }else{
		   
	       android.content.ClipboardManager clipboard = (android.content.ClipboardManager)chat.context.getSystemService (Context.CLIPBOARD_SERVICE);
	       clipboard.setText(chat.selectedMessage.content);
	   }	   
   }
   
   @Override
   public final void onItemClick(AdapterView<?>  parent, View view, int position, long id)
   {
	   if(chat.dialogAdapter.mode == 1){
		   
		   if(position == 0){
			   
			   copyText();
		   }
	   }else if(chat.dialogAdapter.mode == 2){
		   
		   if(position == 0){
			   
			   //发送
			   chat.sendMessage(chat.selectedMessage);
		   }else if(position == 1){
			   
			   copyText();
		   }
	   }
	   
	   // The dialog is dismissed for every mode and position, including taps that trigger no
	   // action.
	   chat.dialog.dismiss();
   }
}
