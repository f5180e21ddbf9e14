/*
 * Forwards each click in the left menu list to LeftMenuFragment.handleMenuItem, passing the row
 * position unchanged so that it lines up with the menuItems index.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener2 implements AdapterView.OnItemClickListener {

	/*
	 * (non-Javadoc)
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		owner.handleMenuItem(position);
	}

	final LeftMenuFragment owner;

	MenuItemClickListener2(final LeftMenuFragment owner) {
		this.owner = owner;
	}
}
