/*
 * Clickable text span that opens the practice-task screen at the tab index fixed when the span was
 * built, through BuyHorseActivity.openPracticeTasks.
 */
package com.lantano;

import android.text.style.ClickableSpan;
import android.view.View;

final class BuyHorseTabSpan extends ClickableSpan {
	final BuyHorseActivity activity;
	private final int tabIndex;

    BuyHorseTabSpan(BuyHorseActivity activity, int tabIndex) {
        super();
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public final void onClick(View widget) {
		BuyHorseActivity.openPracticeTasks(activity, tabIndex);
    }
}
