/*
 * PageDataSource for CommentView's list: parses each response into Review items, and on page 1
 * also reads the records field as the total comment count, stores it in the adapter and posts a
 * CommentCountUpdater to the view's handler.
 */
package com.lantano.parts;

import com.lantano.model.Review;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

final class CommentDataSource implements PageDataSource {
	final CommentView owner;

	CommentDataSource(CommentView view) {
		owner = view;
	}

	@Override
	public final ArrayList fetchPage(int page, MyScrolLoadListView view, String response) {
		ArrayList reviews = Review.parseList(response);

		if (page == 1) {
			String recordsStr = ApiClient.getJsonDataField(response, "records");
			// A records value that is not an integer makes parseInt throw NumberFormatException.
			int total = Integer.parseInt(recordsStr);
			owner.adapter.total = total;
			owner.handler.post(new CommentCountUpdater(this));
		}

		return reviews;
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView view, int page) {
	}

	@Override
	public final void onLoadStart() {
	}
}
