/*
 * Copies the input field's current height onto the send button; InputTextWatcher posts it after
 * each text change.
 */
package com.lantano;

final class ResizeInputRunnable implements Runnable
{

   final InputTextWatcher watcher;

   ResizeInputRunnable(InputTextWatcher w)
   {
      this.watcher = w;
   }

   @Override
   public final void run()
   {
      this.watcher.chat.sendButton.setHeight(this.watcher.chat.inputEdit.getHeight());
   }

}
