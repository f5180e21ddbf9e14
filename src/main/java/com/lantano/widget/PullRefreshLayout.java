package com.lantano.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView between a header and a footer line. Pulling the list down while it shows its first
 * row shows the header and calls onRefresh; pulling it up at its last row (or, with scroll loading
 * on, scrolling to the end) shows the footer and calls onLoadMore. stopRefresh or stopLoadMore
 * hides them again.
 */
public class PullRefreshLayout extends LinearLayout implements AbsListView.OnScrollListener {
	private final TextView header;
	private final TextView footer;
	private final ListView listView;
	private PullRefreshListener listener;
	private boolean pullRefreshEnabled = true;
	private boolean pullLoadEnabled = false;
	private boolean scrollLoadEnabled = false;
	private final int touchSlop;
	private float downY;

	public PullRefreshLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = line(context, "正在加载...");
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		footer = line(context, "正在加载...");
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView line(Context context, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 10, 0, 10);
		view.setVisibility(GONE);
		return view;
	}

	public final ListView getRefreshableView() {
		return listView;
	}

	public final View getHeaderLoadingLayout() {
		return header;
	}

	public final void setOnRefreshListener(PullRefreshListener l) {
		listener = l;
	}

	public final void setPullRefreshEnabled(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public final void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public final void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	/**
	 * Ends the pull in progress, at the top or at the end: the chat's callbacks call either stop
	 * after either load, so both hide the header and the footer.
	 */
	public final void stopRefresh() {
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	public final void stopLoadMore() {
		stopRefresh();
	}

	private boolean atTop() {
		return listView.getChildCount() == 0 || (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private boolean atEnd() {
		int count = listView.getChildCount();
		return count == 0 || (listView.getLastVisiblePosition() == listView.getCount() - 1
				&& listView.getChildAt(count - 1).getBottom() <= listView.getHeight() - listView.getPaddingBottom());
	}

	private void refresh() {
		header.setVisibility(VISIBLE);
		if (listener != null)
			listener.onRefresh();
	}

	private void loadMore() {
		footer.setVisibility(VISIBLE);
		if (listener != null)
			listener.onLoadMore();
	}

	/** Takes over a vertical drag past the touch slop that pulls beyond the list's first or last row. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			float dy = event.getY() - downY;
			return (dy > touchSlop && pullRefreshEnabled && atTop()) || (-dy > touchSlop && pullLoadEnabled && atEnd());
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			float dy = event.getY() - downY;
			if (dy > touchSlop && pullRefreshEnabled && atTop())
				refresh();
			else if (-dy > touchSlop && pullLoadEnabled && atEnd())
				loadMore();
		}
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollLoadEnabled && scrollState == SCROLL_STATE_IDLE && atEnd())
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
