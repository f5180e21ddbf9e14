/*
 * Unless the no-message setting is set, refreshes message indicators elsewhere in the app. It
 * updates the badges of the slide menus when the menu fragment is resumed, and reruns onResume of
 * MessageMenListActivity when that is the current app context.
 */
package com.lantano;

import com.lantano.slidingmenu.MenuFragment;
import com.lantano.slidingmenu.SlideRightFragment;
import com.lantano.utils.AppUtils;

final class ResumeMenuRunnable implements Runnable {
   final ChatManager chat;

   ResumeMenuRunnable(ChatManager chat) {
      this.chat = chat;
   }

   @Override
   public final void run() {
      if(!SettingsActivity.isFlagSet(SettingsActivity.noMessageKey)) {
         if(SlideRightFragment.instance != null) {
            MenuFragment menu = MenuFragment.getInstance();
            if(menu.isResumed()) {
               SlideRightFragment.instance.updateMessageBadge();
               menu.refreshBadge();
            }
         }

         // The exact class is compared, so a subclass of MessageMenListActivity does not match.
         if(AppUtils.appContext != null && AppUtils.appContext.getClass() == MessageMenListActivity.class) {
            ((MessageMenListActivity)AppUtils.appContext).onResume();
         }
      }

   }
}
