/*
 * Forwards a list-row tap to BanListActivity.openBannedApp, passing only the tapped row's
 * position; the clicked view and row id are not used.
 */
package com.lantano;

import android.view.View;
import android.widget.AdapterView;

final class BanItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
  final BanListActivity activity;

  BanItemClickListener(BanListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    BanListActivity.openBannedApp(this.activity, position);
  }
}
