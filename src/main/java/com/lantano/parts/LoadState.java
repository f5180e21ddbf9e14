/*
 * Paging state of one MyScrolLoadListView: page counters start at 0, selectedIndex at -1 and
 * itemLimit at 4000, and threshold at 0, so every page passes AppendItemsTask's size check.
 */
package com.lantano.parts;

final class LoadState {
	public int itemLimit;
	public int firstPage;
	public int currentPage;
	public int lastPage;
	public int threshold;
	public String url;
	public int selectedIndex;
	final MyScrolLoadListView owner;

	public LoadState(MyScrolLoadListView view) {
		owner = view;
		itemLimit = 4000;
		firstPage = 0;
		currentPage = 0;
		lastPage = 0;
		threshold = 0;
		selectedIndex = -1;
	}
}
