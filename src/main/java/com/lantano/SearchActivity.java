/*
 * Runs app search with a keyword history. History is read from client_config2.xml under
 * "searchhistory" as terms joined by "@!@" and shown in the first grid. The second grid is bound
 * to a results list that starts empty, and hot keywords are requested asynchronously through
 * ApiClient.fetchHotkeys. Starting a search URL-encodes the keyword, builds an app-list URL sorted
 * by downloads, and opens YizuListActivity. Its parameters are handed over through the static
 * SessionPrefs.payload rather than as intent extras.
 */
package com.lantano;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lantano.model.ExtraHolder;
import com.lantano.utils.ApiClient;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SearchActivity extends BaseActivity {
    EditText searchInput;
    GridView historyGrid;
    GridView resultGrid;
    ArrayList history = null;
    ArrayList results;
    int[] colors = {-65536, -16711681, -16777216, -16711936, -65281, -16776961};
    private Button searchButton;
    private TextView clearHistoryView;

    /**
     * The same file that SettingsActivity uses, so search history sits beside the settings flags.
     */
    static String configPath = StorageUtils.messagesPath + "client_config2.xml";

    private void loadHistory() {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        Object value = prefs.get("searchhistory");
        history = new ArrayList();
        if (value != null) {
            String s = value.toString();
            // String.split drops trailing empty strings. For example, "a@!@b@!@" yields ["a","b"],
            // so a trailing separator adds no blank entry.
            String[] terms = s.split("@!@");
            for (int i = 0; i < terms.length; i++)
                this.history.add(terms[i]);
        }
    }

    static void openSearchResults(SearchActivity activity, String keyword) {
        Intent intent = new Intent(activity.context, YizuListActivity.class);
        ExtraHolder extras = new ExtraHolder();
        String encoded;
        try {
            // If the "utf8" charset name is rejected, this falls back to the single-argument
            // encode, which uses the platform default encoding.
            encoded = URLEncoder.encode(keyword, "utf8");
        } catch (UnsupportedEncodingException e) {
            encoded = URLEncoder.encode(keyword);
        }
        extras.putExtra("id", "");
        extras.putExtra("title", "软件搜索结果");
        extras.putExtra("sectitle", "关键词：" + keyword);
        // Example: keyword "qq" gives apiBaseUrl +
        // "/client/apps?platform=android&sort=download&keyword=qq".
        extras.putExtra("url", ApiClient.apiBaseUrl + "/client/apps?platform=android&sort=download&keyword=" + encoded);
        extras.putExtra("adapter", "LeftRightListAdapter");
        // The intent carries no extras of its own; everything needed travels in this static field.
        SessionPrefs.payload = extras;
        activity.context.startActivity(intent);
    }

    // Moves the keyword to the front and stores at most nine entries joined by "@!@"
    static void addToHistory(SearchActivity activity, String keyword) {
        int i = 0;
        // indexOf matches by equals and removes only the first match, so re-searching a term moves
        // it to the front instead of duplicating it.
        int index = activity.history.indexOf(keyword);
        if (index != -1)
            activity.history.remove(index);
        activity.history.add(0, keyword);
        PersistentProperties prefs = PersistentProperties.open(configPath);
        // Only the first nine entries are written, while the in-memory list keeps all of them. For
        // example, a list of 12 terms saves terms 0–8.
        int size = activity.history.size();
        if (size > 9)
            size = 9;
        String joined = "";
        for (; i < size; i++) {
            // Trace: history ["b","a"] plus keyword "a" becomes ["a","b"] and is saved as
            // "a@!@b@!@".
            joined = joined + (String) activity.history.get(i);
            if (i < size)
                joined = joined + "@!@";
        }
        prefs.saveProperty("searchhistory", joined);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setTopbarTitle("软件搜索");
        searchInput = (EditText) findViewById(R.id.search);
        clearHistoryView = (TextView) findViewById(R.id.clear);
        searchButton = ((Button) findViewById(R.id.search_btn));
        results = new ArrayList();
        historyGrid = (GridView) findViewById(R.id.gridview1);
        resultGrid = (GridView) findViewById(R.id.gridview2);
        loadHistory();
        setBackButton();
        // The response arrives later through SearchHistoryCallback, after the adapters below have
        // already been set.
        ApiClient.fetchHotkeys(context, new SearchHistoryCallback(this));
        historyGrid.setAdapter(new SearchResultAdapter(this, history));
        resultGrid.setAdapter(new SearchResultAdapter(this, results));
        String str = "清除历史";
        Spanned sp = Html.fromHtml(str);
        SpannableString ss = new SpannableString(sp);
        // The range 0–4 covers exactly the four characters of the label, so all of it is clickable
        // and blue.
        ss.setSpan(new ClearHistorySpan(this), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.rgb(0, 0, 255)), 0, 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        clearHistoryView.setText(ss);
        clearHistoryView.setMovementMethod(LinkMovementMethod.getInstance());
        searchButton.setOnClickListener(new SearchClickListener(this));
    }
}
