/*
 * Runnable posted through the grid's handler once GridLoadCallback has filled the item list; it
 * attaches a fresh ImageGridAdapter so the grid builds its cells from those items.
 */
package com.lantano.parts;

final class ApplyAdapterTask implements Runnable {

	final GridLoadCallback outer;

	ApplyAdapterTask(GridLoadCallback outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		outer.grid.setAdapter(new ImageGridAdapter(outer.grid));
	}
}
