/*
 * Page source for the hall list. fetchPage parses AppItems from the url and keeps an item's
 * updateTime only when it is newer than the time remembered under "iud"+appId. On page 1 it also
 * prepends five fixed entries with ids "-1" to "-5". On page 1, onLoadFinish reads the url saved
 * under "hall" back into MenuFragment.url, calls selectTab(-1) and posts a LoadUrlOrToastTask.
 */
package com.lantano.slidingmenu;

import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

final class HallListLoader implements PageDataSource {
  final HallFragment fragment;

  HallListLoader(HallFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadStart() {
  }

  @Override
  public void onLoadFinish(MyScrolLoadListView listView, int page) {
    if (page == 1) {
      MenuFragment.getInstance().url = SessionPrefs.getLicense(fragment.context, "hall");
      MenuFragment.getInstance().selectTab(-1);
      fragment.handler.post(new LoadUrlOrToastTask(this, listView));
    }
  }

  @Override
  public ArrayList fetchPage(int page, MyScrolLoadListView listView, String url) {

    // Only a non-empty first-page url is saved and published, so later pages or an empty url leave
    // the stored hall url unchanged.
    if (page == 1 && !url.equals("")) {
      SessionPrefs.saveLicense(fragment.context, "hall", url);
      MenuFragment.getInstance().url = url;
    }

    ArrayList list = AppItem.parseList(url);
    
    for (int i = 0; i < list.size(); i++) {
      AppItem item = (AppItem) list.get(i);
      String itemUpdate = SessionPrefs.getStringPref(fragment.context,
          "iud" + item.appId);
      long oldIupdate;
      // An empty preference means nothing is stored yet and counts as 0.
      if (itemUpdate.equals("")) {
        oldIupdate = 0L;
      } else {
        oldIupdate = Long.parseLong(itemUpdate);
      }

      // Items without an update time are skipped and store nothing.
      if (item.updateTime == 0L) {
        continue;
      }

      // remember the update time; clear it when the stored one is not older
      if (oldIupdate == 0L) {
        // Stores updateTime - 1. For example, updateTime 500 stores 499, and on the next fetch the
        // same 500 again passes 499 < 500, so it keeps its time and 499 is written again.
        SessionPrefs.putStringPref(fragment.context, "iud" + item.appId, item.updateTime - 1 + "");
      } else if (oldIupdate != item.updateTime) {
        if (oldIupdate < item.updateTime) {
          SessionPrefs.putStringPref(fragment.context, "iud" + item.appId, item.updateTime - 1 + "");
        } else {
          item.updateTime = 0L;
        }
      } else {
        item.updateTime = 0L;
      }
    }
    
    // integrated one for hall
    if (page == 1) {
      // Each entry is inserted at index 0, so the final order is other[4] ("-1") through other[0]
      // ("-5"), then the parsed items. The names are set after insertion and still show because
      // the list holds these same objects.
      AppItem[] other = new AppItem[5];
      for (int i = 0; i < 5; i++) {
        other[i] = new AppItem();
        other[i].appId = "-" + (5 - i);
        list.add(0, other[i]);
      }

      other[4].name = "软件体验";
      other[4].introduction = "海量软件价更高";
      other[3].name = "游戏公会";
      other[3].introduction = "充值分享大礼包";
      other[2].name = "蛋蛋有奖";
      other[2].introduction = "人人有份不落空";
      other[1].name = "招兵买马";
      other[1].introduction = "组建兵团做老板";
      other[0].name = "充值赠送";
      other[0].introduction = "免费充值人人抢";
    }
    return list;
  }
}
