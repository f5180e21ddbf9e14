/*
 * LinearLayout that holds, for one tab page of the owning fragment, its index, scroll-load list
 * view, action button and section view. Code outside this class assigns those fields.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lantano.parts.MyScrolLoadListView;

final class TabPageLayout extends LinearLayout {

	public TabPageLayout(final MainTabsFragment owner1, Context context) {
		super(context);
		owner = owner1;
	}

	int index;
	final MainTabsFragment owner;
	MyScrolLoadListView listView;
	Button actionButton;
	ClassListView section;
}
