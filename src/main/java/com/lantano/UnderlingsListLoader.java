/*
 * Supplies pages for the underlings list by parsing each response's content into UserAccount
 * entries; the page number and list view are not used, and load start and finish need no action.
 */
package com.lantano;

import com.lantano.model.UserAccount;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

final class UnderlingsListLoader implements PageDataSource {

	UnderlingsListLoader(UnderlingsActivity activity2) {
		this.activity = activity2;
	}

	final UnderlingsActivity activity;

	@Override
	public final ArrayList fetchPage(int page, MyScrolLoadListView parent,
			String content) {
		return UserAccount.parseAgentList(content);
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView parent,int listCount) {
	}

	@Override
	public final void onLoadStart() {
	}

}
