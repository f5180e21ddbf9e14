/*
 * Five-tab bottom navigation bar, inflated from layout_bottom and added to a parent by create.
 * Each tab container gets a BottomBarClickListener carrying its index. A click consults the
 * TabClickCallback, and then setClickResChange swaps each tab's first child image between the
 * selected and normal icon arrays, which are indexed in step with the buttons list. selectTab
 * drives the same path from code through performClick, while updateTabIcons repaints without
 * consulting the callback.
 */
package com.lantano;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.utils.AppUtils;

import java.util.ArrayList;

public final class BottomBarView extends LinearLayout {

	/**
	 * Tab containers in the order bottom_btn0 to bottom_btn4; a position here is also the index
	 * into both icon arrays.
	 */
	private ArrayList buttons;
	
	private int[] selectedIcons = {
			R.drawable.bottombar_0_1,
			R.drawable.bottombar_1_1,
			R.drawable.bottombar_2_1,
			R.drawable.bottombar_3_1,
			R.drawable.bottombar_4_1
	};
	private int[] normalIcons = {
			R.drawable.bottombar_0_0,
			R.drawable.bottombar_1_0,
			R.drawable.bottombar_2_0,
			R.drawable.bottombar_3_0,
			R.drawable.bottombar_4_0
	};
	
	
	TabClickCallback tabListener;
	
	/**
	 * Static, so it holds the context of the most recently built bar.
	 */
	public static Context appContext;
	
	private BottomBarView(Context context) {
		super(context);
		
		appContext = context;
		
		LayoutInflater infla = LayoutInflater.from(context);
		infla.inflate(R.layout.layout_bottom, this);
		
		// Buttons are wired in both branches; hideBottomBar only adds hiding the whole bar.
		if(AppUtils.hideBottomBar){
			initButtons();
			this.setVisibility(View.GONE);}
		else
			initButtons();
	}
	
	/**
	 * The callback is set after the constructor has run, but clicks read it at click time, so the
	 * listeners see it.
	 */
	public static BottomBarView create(Context context, ViewGroup parent, TabClickCallback callback) {
		BottomBarView bar = new BottomBarView(context);
		bar.tabListener = callback;
		parent.addView(bar);
		return bar;
	}
	
	private void initButtons() {
		buttons = new ArrayList();

		ViewGroup btn0 = (ViewGroup)findViewById(R.id.bottom_btn0);
		buttons.add(btn0);
		ViewGroup btn1 = (ViewGroup)findViewById(R.id.bottom_btn1);
		buttons.add(btn1);
		ViewGroup btn2 = (ViewGroup)findViewById(R.id.bottom_btn2);
		buttons.add(btn2);
		ViewGroup btn3 = (ViewGroup)findViewById(R.id.bottom_btn3);
		buttons.add(btn3);
		ViewGroup btn4 = (ViewGroup)findViewById(R.id.bottom_btn4);
		buttons.add(btn4);
		
		// Each tab container must be a RelativeLayout whose first child is the icon ImageView, or
		// these casts throw. Tab 0 starts selected, and no callback is called for this initial
		// state.
		ImageView icon = (ImageView)((RelativeLayout)buttons.get(0)).getChildAt(0);
		icon.setImageResource(selectedIcons[0]);
		
		for (int i = 0; i < buttons.size(); ++i) {
			ViewGroup btn = (ViewGroup)buttons.get(i);
			btn.setOnClickListener(new BottomBarClickListener(this, i));
		}
	
	}
	
	final void setClickResChange(int index) {
		for (int i = 0; i < buttons.size(); ++i) {
			if (i == index) {
				ImageView icon = (ImageView)((RelativeLayout)buttons.get(i)).getChildAt(0);
				icon.setImageResource(selectedIcons[i]);
			}
			else {
				ImageView icon = (ImageView)((RelativeLayout)buttons.get(i)).getChildAt(0);
				icon.setImageResource(normalIcons[i]);
			}
		}
	}
	
	public final void selectTab(int index) {
		// index must be 0 to 4. performClick goes through the listener, so the callback can still
		// refuse the switch.
		ViewGroup bar = (ViewGroup)buttons.get(index);
		bar.performClick();
	}
	
	public final void updateTabIcons(int index) {
		setClickResChange(index);
	}
	
	public final View getBtn() {
		// Returns the middle tab container, index 2.
		return (View)buttons.get(2);
	}

}
