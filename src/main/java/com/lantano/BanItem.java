/*
 * Plain holder for one ban-list entry: its name, description and link, tied to the activity that
 * made it.
 */
package com.lantano;

final class BanItem
{
  final BanListActivity activity;
  String name = "";
  String url = "";
  String desc = "";

  public BanItem(BanListActivity activity, String name, String desc, String url)
  {
    this.activity = activity;
    this.name = name;
    this.desc = desc;
    this.url = url;
  }
}
