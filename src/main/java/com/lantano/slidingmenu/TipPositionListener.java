/*
 * Global-layout listener that places one tile's badge circle once its column has been measured. On
 * its first pass it aligns the badge's right and top edges with the column, id 65536, moves it
 * down by the title height less 4 px and then sets the badge id to 65535 so later passes do
 * nothing.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class TipPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final RelativeLayout badge;
    private final LinearLayout row;
    final SlideRightFragment owner;
    
    TipPositionListener(SlideRightFragment fragment, RelativeLayout tipView, LinearLayout view) {
        super();
            owner = fragment;
            badge = tipView;
            row = view;
    }

    public final void onGlobalLayout() {
        // id 65535 marks a badge that has already been placed
        if (badge.getId() != 65535) {
            View titleView = row.getChildAt(0);
            // The title's height is known only after layout, which is why this runs in a layout
            // listener; a 30 px title gives a topMargin of 26.
            int correction = titleView.getHeight();
            RelativeLayout.LayoutParams layoutParam 
                = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every tile's column uses id 65536, but RelativeLayout resolves these rules among the
            // badge's siblings, so each badge aligns with its own tile's column.
            layoutParam.addRule(RelativeLayout.ALIGN_RIGHT, 65536);
            layoutParam.addRule(RelativeLayout.ALIGN_TOP, 65536);
            // A margin of -10 lets the badge stick out 10 px past the column's right edge.
            layoutParam.rightMargin = -10;
            layoutParam.topMargin = correction - 4;
            badge.setLayoutParams(layoutParam);
            badge.setId(65535);
        }
    }
}
