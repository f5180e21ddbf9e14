/*
 * Page data source for the exchange history list. Each fetched page is parsed from the response
 * JSON into exchange records. When loading finishes, a runnable posted to the activity handler
 * shows a notice.
 */
package com.lantano;

import com.lantano.model.ExchangeRecord;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

final class ExchangeHistoryLoader implements PageDataSource {
    final ExchangeHistoryActivity activity;

    ExchangeHistoryLoader(ExchangeHistoryActivity exchangeHistoryActivity) {
        this.activity = exchangeHistoryActivity;
    }

    @Override
    public final ArrayList fetchPage(int page, MyScrolLoadListView listView, String resultJson) {
        return ExchangeRecord.parseList(resultJson);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadFinish(MyScrolLoadListView listView, int result) {
        this.activity.handler.post(new ExchangeHistoryReloadRunnable(this));
    }
}
