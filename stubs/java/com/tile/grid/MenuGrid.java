// Stand-in for the tile-grid library's MenuGrid: a view, put into a parent, that lays out tiles on a
// grid of cells, each tile spanning the cells its MenuItemSpec gives.
package com.tile.grid;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MenuGrid extends ViewGroup {
	private final ViewGroup parent;
	private final MenuItemSpec gridSpec;
	private final List<MenuItem> childs = new ArrayList<MenuItem>();
	private int cols = 1, rows = 1;

	/** Adds itself to parent, filling it. */
	public MenuGrid(Context context, ViewGroup parent, MenuItemSpec gridSpec) {
		super(context);
		this.parent = parent;
		this.gridSpec = gridSpec;
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Adds a tile; sizes are set at once from the parent's current size. */
	public void add(MenuItemSpec spec) {
		MenuItem item = new MenuItem(getContext(), spec);
		childs.add(item);
		addView(item.container);
		size(parent.getWidth(), parent.getHeight());
	}

	public List<MenuItem> getChilds() {
		return childs;
	}

	private void size(int width, int height) {
		cols = Math.max(1, gridSpec.colSpan);
		rows = Math.max(1, gridSpec.rowSpan);
		for (MenuItem item : childs) {
			cols = Math.max(cols, item.spec.col + item.spec.colSpan);
			rows = Math.max(rows, item.spec.row + item.spec.rowSpan);
		}
		for (MenuItem item : childs) {
			item.width = (item.spec.col + item.spec.colSpan) * width / cols - item.spec.col * width / cols;
			item.height = (item.spec.row + item.spec.rowSpan) * height / rows - item.spec.row * height / rows;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		if (childs.isEmpty()) return;
		size(width, height);
		for (MenuItem item : childs) {
			item.container.measure(MeasureSpec.makeMeasureSpec(item.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(item.height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		for (MenuItem item : childs) {
			int x = item.spec.col * width / cols, y = item.spec.row * height / rows;
			item.container.layout(x, y, x + item.width, y + item.height);
		}
	}
}
