/*
 * Forwards each item-view event from the exchange history list to historyList.onScrollPosition
 * with the same position, and does nothing else.
 */
package com.lantano;

import android.view.View;

import app.list.ItemViewListener;

final class ExchangeHistoryItemClickListener implements ItemViewListener {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryItemClickListener(ExchangeHistoryActivity exchangeHistoryActivity) {
        this.activity = exchangeHistoryActivity;
    }

    @Override
    public final void onItemView(int position, View view) {
        this.activity.historyList.onScrollPosition(position);
    }
}
