package com.lantano.slidingmenu;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;

import com.lantano.parts.MyScrolLoadListView;

// Click handler for a sort button on the ranking tab. Updates the sort query param, reloads
// the list and highlights the chosen button.
final class SortButtonClickListener implements View.OnClickListener {
    final GameFragment fragment;
    private final MyScrolLoadListView listView;
    private final int index;
    private final Button[] buttons;

    SortButtonClickListener(GameFragment fragment, MyScrolLoadListView listView, int sortIndex, Button[] buttons) {
        this.fragment = fragment;
        this.listView = listView;
        this.index = sortIndex;
        this.buttons = buttons;
    }

    @Override
    public final void onClick(View v) {
        // Always starts from the base ranking URL, so suffixes never stack; index 2 gives
        // categoryUrls[1] plus "&sort=download". index must be 0 to 2.
        String url = fragment.categoryUrls[1] + fragment.sortSuffixes[index];
        listView.setBaseUrl(url);
        listView.refresh();
        for (int i = 0; i < buttons.length; i++) {
            if (i == index) {
                buttons[i].setTextColor(Color.rgb(55, 160, 254));
            } else {
                buttons[i].setTextColor(Color.BLACK);
            }
        }
    }
}
