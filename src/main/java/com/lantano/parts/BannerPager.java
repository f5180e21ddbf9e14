/*
 * Image banner ViewPager that builds itself into a given parent: the constructor inflates a
 * container, adds the pager and one nav dot per URL, creates one PageItem per URL and installs
 * BannerPagerAdapter, which starts each page's image load. Image callbacks and page tasks reach
 * back into the package-private fields, and their UI work is posted to handler. Touch handling
 * pairs dispatchTouchEvent with SwipeGestureListener: the parent may intercept only while each
 * scroll step of the gesture has moved at least as far vertically as horizontally.
 */
package com.lantano.parts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.R;

import java.util.ArrayList;

public final class BannerPager extends ViewPager {
	/**
	 * One PageItem per URL in URL order, each with index equal to its position; the adapter and
	 * the image callbacks read and update them.
	 */
	ArrayList items;
	public String[] imageUrls;
	private Context context;
	/**
	 * Set by SwipeGestureListener and read in the ACTION_MOVE branch of dispatchTouchEvent, where
	 * true lets the parent intercept.
	 */
	boolean horizontalScrolling;
	/**
	 * Cleared by SwipeGestureListener at the first scroll step that is more horizontal than
	 * vertical and restored only at ACTION_UP, so the rest of that gesture stays with the pager.
	 */
	boolean swipeAllowed = true;
	OnLoadListener loadListener;
	ViewGroup navBar;
	private ViewGroup parentView;
	private GestureDetector gestureDetector;
	BannerPagerAdapter adapter;
	private ViewGroup pagerContainer;
	/**
	 * Created on the thread that runs the constructor; image callbacks post their view changes
	 * here.
	 */
	Handler handler;
	private boolean initialized = true;
	ItemClickListener itemClickListener;
	/**
	 * Set from imageUrls.length, so a null urlArray fails in the constructor; getCount returns it.
	 */
	int pageCount;
	PageSelectListener pageChangeListener;

	public BannerPager(Context context, String[] urlArray, ViewGroup view) {
		super(context);
		horizontalScrolling = false;
		parentView = view;
		this.context = context;
		imageUrls = urlArray;
		pageCount = imageUrls.length;
		handler = new Handler();
		initViews();
		initPages();
	}

	/**
	 * Same as the first constructor, but the listener is stored before initPages installs the
	 * adapter, so it is in place before any image load can start.
	 */
	public BannerPager(Context context, String[] urlArray, ViewGroup view, OnLoadListener listener) {
		super(context);
		horizontalScrolling = false;
		loadListener = listener;
		parentView = view;
		this.context = context;
		imageUrls = urlArray;
		pageCount = imageUrls.length;
		handler = new Handler();
		initViews();
		initPages();
	}

	private void initViews() {
		// context must be an Activity; the dot size is a fiftieth of the screen width, e.g. 1080
		// px gives 21 px dots with 42 px right margins.
		int screenWidth = ((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth();
		int dotSize = screenWidth / 50;
		gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
		pagerContainer = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.parts_viewpager, null);
		// The container goes into parentView before navBar is looked up from parentView below, and
		// the pager sits at index 0, so the container's other children draw over it.
		parentView.addView(pagerContainer);
		pagerContainer.addView(this, 0);
		setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		navBar = (ViewGroup) parentView
				.findViewById(R.id.parts_pager_navbar);

		// A single page gets no dots and no page listener; with zero URLs the loop adds nothing
		// but the listener is still set.
		if (pageCount != 1) {
			for (int i = 0; i < pageCount; i++) {
				LinearLayout dot = new LinearLayout(context);
				LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
						dotSize, dotSize);
				dotParams.rightMargin = 2 * dotSize;
				dot.setLayoutParams(dotParams);
				dot.setBackgroundResource(R.drawable.parts_pager_dot0);
				navBar.addView(dot);

				// Dot 0 starts filled and tagged "active", which is how PageDotListener finds the
				// current dot.
				if (i == 0) {
					dot.setBackgroundResource(R.drawable.parts_pager_dot1);
					dot.setTag("active");
				}
			}

			// Resolves to ViewPager's own setOnPageChangeListener because PageDotListener is a
			// ViewPager.OnPageChangeListener; the overload below only stores the
			// PageSelectListener that PageDotListener forwards to.
			setOnPageChangeListener(new PageDotListener(this));
		}
	}

	private void initPages() {
		initialized = false;
		items = new ArrayList();

		for (int i = 0; i < imageUrls.length; i++) {
			PageItem item = new PageItem(this);
			item.index = i;
			item.url = imageUrls[i];
			items.add(item);
		}

		adapter = new BannerPagerAdapter(this, context);
		setAdapter(adapter);
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent event) {
		// The detector runs first, so SwipeGestureListener has updated horizontalScrolling and
		// swipeAllowed for this event before the switch reads them.
		gestureDetector.onTouchEvent(event);

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On touch down the pager holds the gesture until a scroll step decides otherwise.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;

		case MotionEvent.ACTION_MOVE:
			if (!horizontalScrolling) {
				getParent().requestDisallowInterceptTouchEvent(true);
				break;
			} else {
				getParent().requestDisallowInterceptTouchEvent(false);
				break;
			}

		case MotionEvent.ACTION_UP:
			// ACTION_UP ends the gesture: swipeAllowed is restored for the next one and the parent
			// may intercept again.
			swipeAllowed = true;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}

		return super.dispatchTouchEvent(event);
	}

	public final int getNavBarHeight() {
		// Zero until the nav bar has been laid out.
		return navBar.getHeight();
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}

	public final void setOnItemClickListener(ItemClickListener listener) {
		itemClickListener = listener;
	}

	public final void setOnLoadListener(OnLoadListener listener) {
		loadListener = listener;
	}

	public final void setOnPageChangeListener(PageSelectListener listener) {
		pageChangeListener = listener;
	}
}
