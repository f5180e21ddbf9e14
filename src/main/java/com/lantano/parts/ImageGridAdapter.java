/*
 * Adapter that turns each parsed AppBrief into a square icon cell of itemSize pixels. getView
 * reuses a recycled ImageView when given one, resets it to the placeholder, and asks ImageLoader
 * for the icon, whose result reaches the view through ImageLoadCallback.
 */
package com.lantano.parts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantano.R;
import com.lantano.model.AppBrief;
import com.lantano.utils.ImageLoader;

final class ImageGridAdapter extends BaseAdapter {

	final ImageGridView grid;

	ImageGridAdapter(ImageGridView grid) {
		this.grid = grid;
	}

	@Override
	public int getCount() {
		return grid.items.size();
	}

	/**
	 * Items are reached directly through grid.items, so getItem and getItemId return fixed values.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parentiew) {
		ImageView img;
		if (convertView == null) {
			img = new ImageView(grid.context);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setLayoutParams(new AbsListView.LayoutParams(grid.itemSize,
					grid.itemSize));
		} else {
			img = (ImageView) convertView;
		}
		// The listener is replaced on every bind because a recycled view may now stand for another
		// position.
		img.setOnClickListener(new ItemClickListener2(this, position));
		// The placeholder is set first so a reused view does not show the previous item's icon
		// while loading.
		img.setImageResource(R.drawable.imgnotfound);
		ImageLoader.loadBitmap(((AppBrief) grid.items.get(position)).icon,
				new ImageLoadCallback(this, img));
		return img;
	}

}
