/*
 * Builds the screenshot viewer inside TaskWebActivity's shot dialog. It records the content width
 * in pageIndex and a viewer height in counter, then creates a ViewPager with ImagePagerAdapter2
 * and PageChangeListener2. It swaps the wrapper into the container, attaches the dots, and adds a
 * hidden close icon in the top-right corner, sized to a tenth of the width.
 */
package com.lantano;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

final class ViewPagerSetupRunnable implements Runnable {
	final TaskWebActivity activity;
	private final LinearLayout container;
	private final RelativeLayout wrapper;

	ViewPagerSetupRunnable(TaskWebActivity activity, LinearLayout container,
			RelativeLayout wrapper) {
		this.activity = activity;
		this.container = container;
		this.wrapper = wrapper;
	}

	@Override
	public final void run() {
		// The adapter scales every page to this width, so it must be set before the adapter is
		// attached.
		this.activity.pageIndex = this.activity.shotDialog.getContentView()
				.getWidth();
		// The viewer height is the display height minus 350 pixels; for example, a 1280-pixel-high
		// display gives 1280 - 350 = 930.
		this.activity.counter = ((Activity) this.activity.context)
				.getWindowManager().getDefaultDisplay().getHeight() - 350;
		this.activity.viewPager = new ViewPager(this.activity.context);
		this.activity.viewPager.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.activity.viewPager.setAdapter(new ImagePagerAdapter2(
				this.activity, this.activity.context));
		// shotCount - 1 selects the last screenshot; for example, 3 shots open at index 2.
		this.activity.viewPager.setCurrentItem(this.activity.shotCount - 1, false);
		this.activity.viewPager
				.setOnPageChangeListener(new PageChangeListener2(this));
		this.container.removeAllViews();
		this.container.addView(this.wrapper);
		this.wrapper.getLayoutParams().height = this.activity.counter;
		// The wrapper is tagged 0, which is the tag that findViewWithTag looks up below for
		// attachDots.
		this.wrapper.setTag(Integer.valueOf(0));
		this.wrapper.addView(this.activity.viewPager);
		TaskWebActivity.attachDots(this.activity, (ViewGroup) this.activity.shotDialog
				.getContentView().findViewWithTag(Integer.valueOf(0)));
		this.activity.tipButton = new ImageView(this.activity.context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				this.activity.pageIndex / 10, this.activity.pageIndex / 10);
		this.activity.tipButton.setImageResource(R.drawable.icon_redx);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.rightMargin = 5;
		lp.topMargin = 5;
		this.activity.tipButton.setLayoutParams(lp);
		this.activity.tipButton.setVisibility(View.GONE);
		TaskWebActivity.bindTipButton(this.activity);
		this.wrapper.addView(this.activity.tipButton);
		this.activity.viewPager
				.setCurrentItem(this.activity.shotCount - 1, false);
		TaskWebActivity.doNothing();
	}
}
