/*
 * Handles the result of a load-more request from the pull-refresh layout. Success posts a stop of
 * the refresh, and failure posts an error toast and stops the refresh.
 */
package com.lantano;

final class LoadCallback implements PollListener {
   final PullRefreshCallback parent;

   LoadCallback(PullRefreshCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void onSuccess() {
      if(this.parent.chat.activity != null) {
         this.parent.chat.activity.handler.post(new StopRefreshRunnable(this));
      }

   }

   @Override
   public final void onFailure() {
      if(this.parent.chat.activity != null) {
         this.parent.chat.activity.handler.post(new ErrorToastRunnable(this));
      }

      // Unlike the success path, this runs on the callback's own thread and even when the activity
      // is null.
      this.parent.chat.refreshLayout.stopRefresh();
   }
}
