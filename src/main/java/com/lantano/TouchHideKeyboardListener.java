/*
 * Hides the soft keyboard when a touch starts on the view this listener is attached to, using the
 * input method service looked up once at construction.
 */
package com.lantano;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TouchHideKeyboardListener implements View.OnTouchListener
{

   InputMethodManager inputMethodManager;
   final ChatManager chat;

   TouchHideKeyboardListener(ChatManager parent)
   {
      this.chat = parent;
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      this.inputMethodManager = (InputMethodManager)parent.activity.getSystemService("input_method");
   }

   @Override
   public final boolean onTouch(View v, MotionEvent event)
   {
       // Returning false leaves the touch to the list, so scrolling still works.
       if (event.getAction() == MotionEvent.ACTION_DOWN)
           inputMethodManager.hideSoftInputFromWindow(chat.inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
       return false;
   }
}
