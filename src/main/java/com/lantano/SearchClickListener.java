/*
 * Runs a search from the input box: it records the keyword in history, refreshes the history grid
 * and opens the results. An empty keyword shows a yellow toast instead.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.Toast;
import com.lantano.utils.AppUtils;

final class SearchClickListener implements View.OnClickListener {

	final SearchActivity activity;

	SearchClickListener(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// Trimming means "  abc " is stored and searched as "abc", and an input of only spaces
		// counts as empty.
		String keyword = this.activity.searchInput.getText().toString().trim();
		if (!keyword.equals("")) {
			SearchActivity.addToHistory(activity, keyword);
			((SearchResultAdapter) this.activity.historyGrid
					.getAdapter()).notifyDataSetChanged();
			SearchActivity.openSearchResults(activity, keyword);
		} else
			Toast.makeText(this.activity.context, Html.fromHtml(AppUtils
					.yellow("请输入关键词")), Toast.LENGTH_SHORT).show();
	}
}
