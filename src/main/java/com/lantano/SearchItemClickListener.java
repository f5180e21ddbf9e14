/*
 * Opens search results for the keyword at the position captured when the row was bound.
 */
package com.lantano;

import android.view.View;

final class SearchItemClickListener implements View.OnClickListener {

	private final int position;
	final SearchResultAdapter adapter;

	SearchItemClickListener(SearchResultAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		SearchActivity.openSearchResults(this.adapter.activity, (String) this.adapter.items
				.get(this.position));
	}
}
