/*
 * Click listener for one banner page's image: it forwards its fixed position to the pager's
 * ItemClickListener and does nothing when none is set.
 */
package com.lantano.parts;

import android.view.View;

final class PageClickListener implements View.OnClickListener {
	final BannerPagerAdapter owner;
	private final int position;

	PageClickListener(BannerPagerAdapter adapter, int pos) {
		owner = adapter;
		position = pos;
	}

	@Override
	public final void onClick(View view) {
		if (owner.owner.itemClickListener != null)
			owner.owner.itemClickListener.onItemClick(position);
	}
}
