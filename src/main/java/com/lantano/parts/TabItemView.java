/*
 * LinearLayout cell for one tab, holding its button and the position TabBar assigned it.
 */
package com.lantano.parts;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

final class TabItemView extends LinearLayout {

	int index;
	Button button;
	final TabBar owner;

	public TabItemView(TabBar tabBar, Context context) {
		super(context);
		owner = tabBar;
	}
}
