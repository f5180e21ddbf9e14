package com.lantano.model;

import java.util.HashMap;

public class ExtraHolder {
	public HashMap extras;
	public boolean enabled;
	public int level;
	/** The row an adapter last bound this item to. */
	public int index;

	/**
	 * The map is created on the first put, so extras stays null until then.
	 */
	public final void putExtra(String key, Object value) {
		if (extras == null)
			extras = new HashMap();
		extras.put(key, value);
	}
}
