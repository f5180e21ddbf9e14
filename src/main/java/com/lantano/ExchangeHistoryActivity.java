/*
 * Shows the user's exchange history as a scroll-to-load list. onCreate fills the header item,
 * builds the history URL through ApiClient, and creates a MyScrolLoadListView that requests pages
 * by the "page" parameter through ExchangeHistoryLoader. The same records list is given to the
 * list view and to TaskHistoryAdapter2, so rows loaded into it become the adapter's data. The
 * first page is requested only after the adapter and loading views are set.
 */
package com.lantano;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.TaskHistoryAdapter2;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

public class ExchangeHistoryActivity extends BaseActivity {
    MyScrolLoadListView historyList;
    private ArrayList records;
    private ImageView avatarImage;
    private TextView titleView;
    private TextView subtitleView;
    private RelativeLayout listContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhangehistory);
        listContainer = (RelativeLayout) findViewById(R.id.list_container);
        View headerItem = findViewById(R.id.view_simple_item);
        avatarImage = (ImageView) headerItem.findViewById(R.id.parts_itemtitle_avatar);
        titleView = (TextView) headerItem.findViewById(R.id.parts_itemtitle_title);
        subtitleView = (TextView) headerItem.findViewById(R.id.parts_itemtitle_text);
        avatarImage.setImageResource(R.drawable.ic_launcher);
        titleView.setText("兑换历史");
        subtitleView.setText("以下是您的所有兑换历史记录。");
        setTopbarTitle("兑换历史");
        setBackButton();
        String url = ApiClient.buildSettleHistoryUrl();
        // Must be one shared object: the list view fills it and the adapter reads it.
        records = new ArrayList();
        historyList = new MyScrolLoadListView(context, listContainer, records, url, "page", 25, new ExchangeHistoryLoader(this));
        TaskHistoryAdapter2 adapter = new TaskHistoryAdapter2(context, records, new ExchangeHistoryItemClickListener(this));
        historyList.setAdapter(adapter);
        historyList.setDividerHeight(1);
        historyList.setLoadingView(R.layout.parts_listloading);
        historyList.setLoadingBottomView(R.layout.parts_listloading_bottom);
        // Called last so the adapter and the loading views exist before any result arrives.
        historyList.loadFirstPage();
    }
}
