/*
 * Horizontal tab strip that setTabs builds as two stacked rows: a row of equal-width transparent
 * buttons, and a 5-pixel row with one coloured cell per tab, where only the selected cell is
 * visible. A button click reaches selectTab through TabClickListener, and setTabChange selects a
 * tab from code. Clicking the tab that is already selected only calls onTabClicked. Any other
 * selection shows that tab's colour cell and calls onTabSelected.
 */
package com.lantano.parts;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class TabBar extends LinearLayout {

	/**
	 * contentRow's children line up one to one with tab indexes, because separators are added only
	 * to titleBar.
	 */
	LinearLayout titleBar, contentRow;
	private OnTabChangeListener listener;
	String[] titles;
	int[] colors;
	Context context;
	private int tabCount = 0;
	/**
	 * Starts at 0, matching buildTabs, which leaves only the first colour cell visible.
	 */
	private int selectedIndex = 0;
	ArrayList tabs;

	public TabBar(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Needs the titles, colors, titleBar and contentRow that setTabs provides; colors must have at
	 * least as many entries as titles.
	 */
	private void buildTabs() {
		tabs = new ArrayList();
		for (int i = 0; i < tabCount; i++) {
			TabItemView tabItem = new TabItemView(this, context);
			// Zero width with weight 1 splits the row evenly.
			LayoutParams lparam = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			lparam.weight = 1;
			lparam.gravity = Gravity.CENTER;
			tabItem.setLayoutParams(lparam);
			tabItem.setGravity(Gravity.CENTER);

			Button button = new Button(context);
			button.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			button.setText(titles[i]);
			button.setGravity(Gravity.CENTER);
			button.setBackgroundColor(Color.TRANSPARENT);
			tabItem.addView(button);
			tabItem.button = button;
			tabItem.index = i;
			tabs.add(tabItem);

			// Puts a 2-pixel grey separator, inset 5 pixels at top and bottom, before every tab
			// but the first, so 3 tabs get 2 separators.
			if (i < tabCount && i != 0) {
				View line = new View(context);
				LayoutParams lneParam = new LayoutParams(2, LayoutParams.MATCH_PARENT);
				lneParam.topMargin = 5;
				lneParam.bottomMargin = 5;
				line.setBackgroundColor(Color.rgb(150, 150, 150));
				line.setLayoutParams(lneParam);
				titleBar.addView(line);
			}

			titleBar.addView(tabItem);
			tabItem.button.setOnClickListener(new TabClickListener(this, tabItem));

			if (contentRow != null) {
				LinearLayout color = new LinearLayout(context);
				LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT);
				param.weight = 1;
				color.setLayoutParams(param);
				contentRow.addView(color);
				color.setBackgroundColor(colors[i]);
				if (i != 0)
					color.setVisibility(View.INVISIBLE);
			}

		}
	}

	// Lets TabClickListener reach the private selectTab.
	static void clickTab(TabBar tabBar, int index) {
		tabBar.selectTab(true, index);
	}

	/**
	 * isClick separates user clicks from setTabChange: a code call on the current index still
	 * reapplies visibility and calls onTabSelected.
	 */
	private void selectTab(boolean isClick, int index) {
		if (index == selectedIndex && isClick) {
			if (listener != null) {
				Button button = ((TabItemView) tabs.get(index)).button;
				listener.onTabClicked(index);
			}
			return;
		}
		// The stored index equals the argument, since each TabItemView keeps the position it was
		// built at.
		selectedIndex = ((TabItemView) tabs.get(index)).index;
		if (contentRow != null) {
			for (int i = 0; i < tabCount; i++) {
				if (i != index) {
					contentRow.getChildAt(i).setVisibility(View.INVISIBLE);
				} else {
					contentRow.getChildAt(index).setVisibility(View.VISIBLE);
				}
			}
		}
		if (listener != null) {
			Button button = ((TabItemView) tabs.get(index)).button;
			listener.onTabSelected(index);
		}
	}

	/**
	 * Must be called before any selection, since tabs is created only here through buildTabs;
	 * tabCount is taken from the titles.
	 */
	public final void setTabs(String[] titles, int[] colors) {
		this.titles = titles;
		this.colors = colors;
		tabCount = titles.length;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(VERTICAL);
		titleBar = new LinearLayout(context);
		contentRow = new LinearLayout(context);
		LayoutParams tParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams cParam = new LayoutParams(LayoutParams.MATCH_PARENT, 5);
		titleBar.setLayoutParams(tParam);
		contentRow.setLayoutParams(cParam);
		titleBar.setOrientation(HORIZONTAL);
		contentRow.setOrientation(HORIZONTAL);
		addView(titleBar);
		addView(contentRow);
		buildTabs();
	}

	public final void setOnTabChangeListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * The index must lie between 0 and tabCount - 1; otherwise tabs.get throws.
	 */
	public final void setTabChange(int index) {
		selectTab(false, index);
	}
}
