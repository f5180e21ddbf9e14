/*
 * Stops the pull-refresh animation on the UI thread after newer messages load successfully.
 */
package com.lantano;

final class StopRefreshRunnable implements Runnable {
   final LoadCallback parent;

   StopRefreshRunnable(LoadCallback parent) {
      this.parent = parent;
   }

   @Override
   public final void run() {
      this.parent.parent.chat.refreshLayout.stopRefresh();
   }
}
