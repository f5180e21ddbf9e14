/*
 * Fixed-height icon grid. load sets five columns with 15-pixel spacing and requests apps for a key
 * and an id list; GridLoadCallback then sizes the grid and attaches the adapter. Move gestures are
 * swallowed so the grid itself does not scroll.
 */
package com.lantano.parts;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.GridView;

import java.util.ArrayList;

public final class ImageGridView extends GridView {

	ArrayList items;
	private String listKey;
	private int pageLimit = 20;
	private int[] imageIds;
	Handler handler;
	int columnCount = 5;
	int spacing = 15;
	Context context;
	int itemSize = 0;
	int contentHeight;
	int cellWidth;

	public ImageGridView(Context context) {
		super(context);
		this.context = context;
	}

	public final void load(String key, int[] ids) {
		this.listKey = key;
		this.imageIds = ids;
		// The handler is tied to the thread that calls load, and callbacks post UI work through
		// it, so load must run on the UI thread.
		handler = new Handler();
		this.setNumColumns(columnCount);
		this.setHorizontalSpacing(spacing);
		this.setVerticalSpacing(spacing);
		com.lantano.utils.ApiClient.fetchAppsByTags(context, listKey, imageIds,
				pageLimit, new GridLoadCallback(this));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true for ACTION_MOVE consumes moves without passing them to the grid's own
		// scrolling or to its children.
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}

}
