/*
 * A LinearLayout that carries one GameFragment tab's section view, list view, index and button as
 * package fields. The constructor stores only the owner.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lantano.parts.MyScrolLoadListView;

final class TabContentHolder extends LinearLayout {
    ClassListView gameSection;
    MyScrolLoadListView listView;
    int index;
    Button button;
    final GameFragment owner;

    public TabContentHolder(GameFragment game, Context context) {
        super(context);
        this.owner = game;
    }
}
