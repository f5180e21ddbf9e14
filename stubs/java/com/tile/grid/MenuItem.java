// Stand-in for the tile-grid library's MenuItem: one coloured tile of a MenuGrid.
package com.tile.grid;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MenuItem {
	final MenuItemSpec spec;
	/** The tile's view; its children and click listener are the caller's. */
	public LinearLayout container;
	/** Size in pixels, set by the grid from its width and height. */
	public int width, height;
	public TextView titleView;
	public ImageView iconView;

	MenuItem(Context context, MenuItemSpec spec) {
		this.spec = spec;
		container = new LinearLayout(context);
		container.setBackgroundColor(spec.color);
	}
}
