package com.lantano.slidingmenu;

import android.view.View;

// Click handler for game fragment tabs; switches the pager page. Tapping the current tab
// again reloads its list from the tab's base URL, except for tabs 1 and 3.
final class TabClickListener implements View.OnClickListener {
    private final TabContentHolder tab;
    final GameFragment fragment;

    TabClickListener(GameFragment fragment, TabContentHolder tab) {
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public final void onClick(View v) {
        fragment.pager.setCurrentItem(tab.index, true);
        // selectedTab changes only on a tap, not on a swipe. A repeat tap on tabs 1 and 3 keeps
        // their current content.
        if (tab == fragment.selectedTab) {
            if (tab.index == 1 || tab.index == 3) {
                return;
            }
            if (tab.listView != null) {
                tab.listView.setBaseUrl(fragment.categoryUrls[tab.index]);
                tab.listView.refresh();
            }
        }
        fragment.selectedTab = tab;
    }
}
