/*
 * Removes one entry from the ban list on tap: its name is unbanned in the shared config, the item
 * is dropped from banItems and the list is redrawn.
 */
package com.lantano;

import android.view.View;

final class UnbanListener implements View.OnClickListener {
   final BanListAdapter adapter;
   private final BanItem item;

   UnbanListener(BanListAdapter adapter, BanItem item) {
      this.adapter = adapter;
      this.item = item;
   }

   public final void onClick(View view) {
      BanListActivity.banConfig.unban(this.item.name);
      this.adapter.activity.banItems.remove(this.item);
      this.adapter.notifyDataSetChanged();
   }
}
