package com.lantano.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * One guide step laid over a screen: a layer on the activity's content frame holding the tip
 * image and a click area over the highlighted view. Touches outside the click area pass through.
 */
public final class GuideOverlay {
	public final ViewGroup container;
	public final RelativeLayout tipView;
	/** Sits exactly over the highlighted view and takes its click. */
	public final View maskView;
	/** The highlighted view's bounds within the layer. */
	public final Rect anchor = new Rect();
	/** Further views of this step; removed with the layer. */
	public ArrayList extraViews;
	private final ImageView imageView;

	public GuideOverlay(Activity activity) {
		container = (ViewGroup) activity.findViewById(android.R.id.content);
		tipView = new RelativeLayout(activity);
		imageView = new ImageView(activity);
		tipView.addView(imageView, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
		maskView = new View(activity);
		tipView.addView(maskView, new RelativeLayout.LayoutParams(0, 0));
		container.addView(tipView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Places the click area over view and records its bounds in anchor. */
	public final void highlight(View view) {
		int[] at = new int[2];
		int[] origin = new int[2];
		view.getLocationInWindow(at);
		container.getLocationInWindow(origin);
		anchor.set(at[0] - origin[0], at[1] - origin[1],
				at[0] - origin[0] + view.getWidth(), at[1] - origin[1] + view.getHeight());
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
		params.leftMargin = anchor.left;
		params.topMargin = anchor.top;
		maskView.setLayoutParams(params);
	}

	/** The tip image; its layout params are RelativeLayout.LayoutParams. */
	public final ImageView getImageView() {
		return imageView;
	}
}
