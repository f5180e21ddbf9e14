// Stand-in for the tile-grid library's MenuItemSpec: where a tile sits in the grid and its colour.
package com.tile.grid;

public class MenuItemSpec {
	final int colSpan, rowSpan, col, row, color;

	/** A spec with no size of its own: as the grid's spec, its size is taken from the tiles. */
	public MenuItemSpec() {
		this(0, 0, 0, 0, 0);
	}

	/** A tile colSpan cells wide and rowSpan cells tall, its top left cell at (col, row). */
	public MenuItemSpec(int colSpan, int rowSpan, int col, int row, int color) {
		this.colSpan = colSpan;
		this.rowSpan = rowSpan;
		this.col = col;
		this.row = row;
		this.color = color;
	}
}
