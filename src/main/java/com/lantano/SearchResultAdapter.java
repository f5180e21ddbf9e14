/*
 * Shows keyword strings in a grid. Each row is a text line colored from the activity's palette,
 * and tapping a row searches for that keyword. The list is read straight from the shared items
 * field rather than through getItem.
 */
package com.lantano;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

final class SearchResultAdapter extends BaseAdapter {

	ArrayList items;
	final SearchActivity activity;

	public SearchResultAdapter(SearchActivity activity, ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int i) {
		return null;
	}

	public long getItemId(int i) {
		return 0L;
	}

	public View getView(int index, View view, ViewGroup parent) {
		if (view == null)
			view = LayoutInflater.from(this.activity.context).inflate(
					R.layout.listitem_search, null);

		// A new listener is attached on every call, because a recycled row may now stand for a
		// different index.
		view.findViewById(R.id.list_item_basic_layout).setOnClickListener(
				new SearchItemClickListener(this, index));

		TextView content = (TextView) view.findViewById(R.id.title);
		// Colors cycle by index: with three colors, row 4 uses colors[1].
		int color = activity.colors[index % activity.colors.length];
		content.setTextColor(color);
		content.setText((CharSequence) items.get(index));

		return view;
	}
}
