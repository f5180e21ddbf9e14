/*
 * A clickable text span that wipes the search history when tapped and refreshes the grid that
 * lists it.
 */
package com.lantano;

import android.text.style.ClickableSpan;
import android.view.View;
import com.lantano.utils.PersistentProperties;

final class ClearHistorySpan extends ClickableSpan {
	final SearchActivity activity;

	ClearHistorySpan(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(View v) {
		// The stored entry and the in-memory list are cleared together, and then the history grid
		// is told to redraw, so the screen and the saved history agree.
		PersistentProperties.open(SearchActivity.configPath).removeAndSave(
				"searchhistory");
		this.activity.history.clear();
		((SearchResultAdapter) this.activity.historyGrid.getAdapter())
				.notifyDataSetChanged();
	}
}
