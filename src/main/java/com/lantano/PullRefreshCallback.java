/*
 * Connects the chat's pull-refresh layout to message loading. Pulling down loads earlier messages
 * unless loadState is -1. Loading more fetches messages from newestTime through a LoadCallback.
 */
package com.lantano;

import com.lantano.widget.PullRefreshListener;

final class PullRefreshCallback implements PullRefreshListener {
   final ChatManager chat;

   PullRefreshCallback(ChatManager chat) {
      this.chat = chat;
   }

   @Override
   public final void onRefresh() {
      // The header height is measured on the first refresh that finds it still 0, then cached on
      // the chat.
      if(this.chat.headerHeight == 0) {
         this.chat.headerHeight = this.chat.refreshLayout.getHeaderLoadingLayout().getHeight();
      }

      // A loadState of -1 ends the refresh at once without loading.
      if(this.chat.loadState == -1) {
         this.chat.refreshLayout.stopRefresh();
      } else {
         ChatManager self = this.chat;
         int state = this.chat.loadState;
         int size = this.chat.pageSize;
         ChatManager.loadEarlierMessages(self);
         this.chat.refreshLayout.stopLoadMore();
      }

   }

   @Override
   public final void onLoadMore() {
      // Sets the chat's skipNextRefresh flag before the request is started.
      this.chat.skipNextRefresh = true;
      this.chat.loadMessages(this.chat.newestTime, 1, this.chat.pageSize, 0, new LoadCallback(this));
   }
}
