/*
 * Turns each paged response into list items, with hooks around loading.
 */
package com.lantano.parts;

import java.util.ArrayList;

public interface PageDataSource {
	public abstract ArrayList fetchPage(int page, MyScrolLoadListView view, String response);

	public abstract void onLoadFinish(MyScrolLoadListView view, int page);

	public abstract void onLoadStart();
}
