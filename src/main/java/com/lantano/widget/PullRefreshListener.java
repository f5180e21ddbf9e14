package com.lantano.widget;

/**
 * Told by PullRefreshLayout when the list is pulled down at its top (onRefresh) or pulled up at
 * its end (onLoadMore).
 */
public interface PullRefreshListener {
	void onRefresh();

	void onLoadMore();
}
