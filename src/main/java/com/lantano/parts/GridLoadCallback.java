/*
 * Receives the app list requested by ImageGridView.load. It sizes square cells from the grid's
 * current width and fixes the grid's height to fit all rows. It then posts ApplyAdapterTask so the
 * adapter is attached through the grid's handler.
 */
package com.lantano.parts;

import com.lantano.model.AppBrief;
import com.lantano.utils.ApiCallback;

final class GridLoadCallback implements ApiCallback {

	final ImageGridView grid;

	GridLoadCallback(ImageGridView grid) {
		this.grid = grid;
	}

	@Override
	public void onConnected() {

	}

	@Override
	public void onResponse(String s) {
		grid.items = AppBrief.parseList(s);
		// The width is read when the response arrives, so the grid must already be laid out; a
		// width of 0 would give a negative item size.
		grid.cellWidth = grid.getWidth();
		// For a width of 720 with 5 columns and spacing 15: (720 - 6*15) / 5 = 126.
		grid.itemSize = (grid.cellWidth - (grid.columnCount + 1) * grid.spacing)
				/ grid.columnCount;
		// With 11 items and itemSize 126, the row term is (11 + 4) / 5 = 3, and the height is 6 +
		// 141*3 = 429.
		grid.contentHeight = grid.columnCount
				+ 1
				+ (grid.itemSize + grid.spacing)
				* ((grid.items.size() + grid.columnCount - 1) / grid.columnCount);
		// Height is written into the grid's existing layout params, so those params must already
		// exist.
		grid.getLayoutParams().height = grid.contentHeight;
		grid.handler.post(new ApplyAdapterTask(this));
	}

	@Override
	public void onFinished() {

	}

	@Override
	public void onError(String text) {

	}
}
