/*
 * A ListView that loads its data page by page through POST requests and keeps only a limited
 * window of pages in memory. The full constructor adds the list to a container and records the
 * base URL, the page parameter name and the data source. loadFirstPage or refresh fetches page 1,
 * and onScrollPosition asks for the next page at the bottom or the previous page at the top. Each
 * request gets a new LoadCallback, and mergePage adds a loaded page and trims the opposite end
 * once the kept pages reach itemLimit. LoadState holds the shared page counters, and the
 * requesting flag stops scrolling from starting a second request.
 */
package com.lantano.parts;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantano.BannerView;
import com.lantano.model.ExtraHolder;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;

public class MyScrolLoadListView extends ListView {
	public BannerView pageCallback;
	
	public Handler handler;
	PageDataSource listener;
	ArrayList dataItems;
	
	public ArrayList extraItems;
	
	private RelativeLayout container;
	View emptyView;
	
	int retainCount = 0;
	
	LoadState pageState;
	
	private Context context;
	private ApiCallback requestCallback;
	
	private String baseUrl;
	private boolean autoloadDisabled = false;
	boolean initialLoading = false;
	boolean refreshing = false;
	
	View topLoadingView = null;
	View bottomLoadingView = null;
	
	private int pageLimit = -1;
	
	private boolean loadingPrevious = false;
	
	boolean requesting = false;
	private boolean heightMeasured = false;
	private int totalHeight = 0;
	private int itemCount;
	private int[] itemOffsets;
	
	/**
	 * The layout constructors leave pageState, container, context, handler and baseUrl unset, so
	 * paging and the setters that add views need the seven-argument constructor.
	 */
	public MyScrolLoadListView(Context context) {
		super(context);
	}
	
	public MyScrolLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public MyScrolLoadListView(Context context, RelativeLayout container,
			ArrayList models, String baseUrl, String pageParamKey, int threshold,
			PageDataSource obj) {
		super(context);
		this.container = container;
		this.pageState = new LoadState(this);
		this.context = context;
		
		setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		setCacheColorHint(Color.TRANSPARENT);
		setHorizontalFadingEdgeEnabled(true);
		setDividerHeight(0);
		
		// The list adds itself to the container here; loading and empty views added later are
		// stacked over it in the same container.
		this.container.addView(this);
		this.dataItems = models;
		this.baseUrl = baseUrl;
		
		// pageState.url holds only the name of the page parameter, not an address.
		this.pageState.url = pageParamKey;
		this.pageState.threshold = threshold;
		
		this.listener = obj;
		
		handler = new Handler();
	}
	
	// Adds a loaded page to the list (in front when prepending) and drops a page from the other end
	// once the number of kept pages reaches the limit; returns the adjusted first visible position.
	static int mergePage(MyScrolLoadListView view, ArrayList items, boolean prepend, boolean keepPosition) {
		// If keepPosition is set and no row is laid out, nothing is merged and 0 is returned. The
		// limit check uses the counters before this page is counted: with firstPage 1, currentPage
		// 4 and itemLimit 3, the list is over its limit.
		int position = view.getFirstVisiblePosition();
		int[] location = {-1, -1};
		if (keepPosition) {
			if (view.getChildAt(0) == null) {
				return 0;
			}
			view.getChildAt(0).getLocationInWindow(location);
		}
		int size = items.size();
		boolean overLimit = view.pageState.currentPage - view.pageState.firstPage >= view.pageState.itemLimit;
		if (!prepend) {
			for (int i = 0; i < size; i++) {
				view.dataItems.add((ExtraHolder) items.get(i));
			}
			// Appending past the limit moves firstPage up one and shifts the returned position
			// back by the number of added items. For example, 20 new items at position 45 give 25.
			if (overLimit) {
				view.pageState.firstPage++;
				position -= size;
			}
		}
		else {
			// Items are inserted at the front in their original order, so the returned position
			// grows by their count and stays on the same row.
			position += size;
			for (int i = 0; i < size; i++) {
				view.dataItems.add(i, (ExtraHolder) items.get(i));
			}
			if (overLimit) {
				view.pageState.currentPage--;
			}
		}
		// The trim removes exactly as many items as were added, from the end opposite the new
		// page. The adapter notified afterwards must be a BaseAdapter, or the cast throws
		// ClassCastException.
		if (overLimit) {
			if (!prepend) {
				for (int i = 0; i < size; i++) {
					view.dataItems.remove(0);
				}
			}
			else {
				for (int i = 0; i < size; i++) {
					view.dataItems.remove(view.dataItems.size() - 1);
				}
			}
		}
		((BaseAdapter) view.getAdapter()).notifyDataSetChanged();
		return position;
	}
	
	/** A request has ended, so scrolling may ask for the next page. */
	static void clearRequesting(MyScrolLoadListView view) {
		view.requesting = false;
	}

	/** The refresh has replaced the list: later pages are appended again and refresh() may run again. */
	static void refreshFooter(MyScrolLoadListView view) {
		view.refreshing = false;
		view.initialLoading = false;
	}

	/** Runs the scroll check at the last shown row, so a list shorter than the screen loads on. */
	static void checkAutoload(MyScrolLoadListView view) {
		view.onScrollPosition(view.getLastVisiblePosition());
	}

	private void requestPage(int page, boolean append) {
		// Page 1 shows the top loading view and hides the bottom one.
		if(page == 1 && topLoadingView != null) {
			topLoadingView.setVisibility(View.VISIBLE);
		}
		if(page == 1 && bottomLoadingView != null) {
			bottomLoadingView.setVisibility(View.INVISIBLE);
		}
		String url = "";
		// The page parameter is joined with ? or &, as needed. Base "/list", key "p" and page 3
		// give "/list?p=3", while "/list?a=1" gives "/list?a=1&p=3".
		if(baseUrl.contains("?")) {
			url = new StringBuilder(baseUrl).append("&").append(pageState.url).append("=").append(page).toString();
		}
		else {
			url = new StringBuilder(baseUrl).append("?").append(pageState.url).append("=").append(page).toString();
		}
		requesting = true;
		// loadingPrevious and append are passed to a new LoadCallback for this request, so the
		// callback is built just before the call.
		setListener(append);
		ApiClient.postForm(context, url, "POST", (HashMap) null, requestCallback);
	}
	
	private void setListener(boolean append) {
		requestCallback = new LoadCallback(this, loadingPrevious, append);
	}
	
	public final void loadFirstPage() {
		pageState.firstPage = 1;
		pageState.currentPage = 1;
		requestPage(1, false);
	}
	
	public final void onScrollPosition(int position) {
		boolean shouldLoad = false;
		// The next page is requested only when autoload is on, no request is running and the last
		// row is shown. A pageLimit below 0 means no cap, and a selectedIndex of 0 or less means
		// no total is known. With pageLimit 3 and lastPage 3, nothing more loads.
		if (!autoloadDisabled && !requesting && position >= getCount() - 1) {
			if ((pageLimit < 0 || pageState.lastPage < pageLimit) && (pageState.selectedIndex <= 0 || pageState.lastPage < pageState.selectedIndex - 1)) {
				requesting = true;
				pageState.currentPage++;
				loadingPrevious = false;
				shouldLoad = true;
			}
		}
		else if (!autoloadDisabled && !requesting && position == 0 && pageState.firstPage > 1) {
			loadingPrevious = true;
			pageState.firstPage--;
			shouldLoad = true;
		}
		if(shouldLoad) {
			// lastPage records the page being fetched, and requestPage then asks for it.
			if(loadingPrevious) {
				pageState.lastPage = pageState.firstPage;
			}
			else {
				pageState.lastPage = pageState.currentPage;
				if(bottomLoadingView != null && pageState.lastPage != 1) {
					bottomLoadingView.setVisibility(View.VISIBLE);
				}
			}
			requestPage(pageState.lastPage, true);
		}
	}
	
	public final void setBaseUrl(String url) {
		this.baseUrl = url;
	}
	
	public final void refresh() {
		// initialLoading blocks a second refresh until refreshFooter clears it.
		if (!initialLoading) {
			initialLoading = true;
			refreshing = true;
			loadFirstPage();
		}
	}
	
	public final void search(String words) {
		pageState.lastPage = 1;
		pageState.firstPage = 1;
		pageState.currentPage = 1;
		if(bottomLoadingView != null) {
			bottomLoadingView.setVisibility(View.INVISIBLE);
		}
		if(topLoadingView != null) {
			topLoadingView.setVisibility(View.INVISIBLE);
		}
		// No request is sent here. words is handed straight to the onResponse of a fresh
		// non-appending callback, and the callback is dropped afterwards.
		this.setListener(false);
		requestCallback.onResponse(words);
		requestCallback = null;
	}
	
	/**
	 * Returns the pixel distance scrolled from the top of the list, using cached row offsets.
	 * First visible row 3 with offset 300 and a top of -40 gives 340; an empty list gives 0.
	 */
	public int getComputedScrollY() {
		int itemHeight = 0;
		
		if(getChildCount() != 0) {
			itemHeight = this.getFirstVisiblePosition();
			getListHeight();
			int top = this.getChildAt(0).getTop();
			itemHeight = (this.itemOffsets[itemHeight] - top);
		}
		return itemHeight;
	}
	
	/**
	 * Measures every row, each built by getView without a recycled view and without size limits,
	 * and stores each row's top in itemOffsets. It reruns only when the adapter's count changes,
	 * so rows that change height while the count stays the same keep their old offsets.
	 */
	public int getListHeight() {
		if(!heightMeasured || itemCount != getAdapter().getCount()) {
			totalHeight = 0;
			itemCount = getAdapter().getCount();
			// The array is reused when it is large enough and replaced only when it is too short.
			if(itemOffsets == null) {
				itemOffsets = new int[itemCount];
			}
			else {
				if(itemOffsets.length < itemCount) {
					itemOffsets = new int[itemCount];
				}
			}
			for(int i = 0; i < itemCount; i++) {
				View view = getAdapter().getView(i, null, this);
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
		                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemOffsets[i] = totalHeight;
				totalHeight = totalHeight + view.getMeasuredHeight();
			}
			heightMeasured = true;
		}
		return totalHeight;
	}
	
	/**
	 * Returns the total set by setTotalPage, which also limits how far onScrollPosition loads.
	 */
	public int getTotalPage() {
		return pageState.selectedIndex;
	}
	
	/**
	 * Sets the itemLimit that mergePage compares the span of kept pages against.
	 */
	public void setAllowedPageExists(int limit) {
		pageState.itemLimit = limit;
	}
	
	public void setAutoload(boolean enabled) {
		if (enabled) {
			autoloadDisabled = false;
		}
		else {
			autoloadDisabled = true;
		}
	}
	
	public void setEmptyInfo(CharSequence charSequence) {
		TextView emptyView = new TextView(context);
		emptyView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText(charSequence);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setTextSize(15.0f);
		// The empty text fills the container and starts hidden.
		emptyView.setVisibility(View.INVISIBLE);
		
		this.emptyView = emptyView;
		container.addView(emptyView);
	}
	
	public void setLimitpage(int limit) {
		this.pageLimit = limit;
	}
	
	public void setLoadingBottomView(int resId) {
		View bottomLoadingView = LayoutInflater.from(context).inflate(resId, null);
		bottomLoadingView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		this.bottomLoadingView = bottomLoadingView;
		container.addView(bottomLoadingView);
	}
	
	/**
	 * The inflated view is wrapped in a centred, full-size LinearLayout, and topLoadingView refers
	 * to the wrapper, so visibility changes show or hide both.
	 */
	public void setLoadingView(int resId) {
		LinearLayout linearLayout = new LinearLayout(context);
		linearLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		View loadingView = LayoutInflater.from(context).inflate(resId, null);
		container.addView(linearLayout);
		linearLayout.addView(loadingView);
		loadingView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		this.topLoadingView = linearLayout;
	}
	
	/**
	 * This changes only where later views are added; the list itself stays in its old container.
	 */
	public void setParent(RelativeLayout container) {
		this.container = container;
	}
	
	public void setRetain(int retainCount) {
		this.retainCount = retainCount;
	}
	
	public void setTotalPage(int pageCount) {
		// Values of 0 or below are ignored, and the previous total is kept.
		if(pageCount > 0) {
			pageState.selectedIndex = pageCount;
		}
	}
}
