// Stand-in for a third-party SDK's entry class (mangled name kept as the code uses it). None of the
// SDK's work is done here.
package com.a.q.z;

import android.content.Context;

public class h {
	/** The mode the code starts the SDK in. */
	public static final int c = 0;

	/** The SDK's handle for this context and mode. */
	public static h a(Context context, int mode) {
		return new h();
	}

	/** Turns the SDK on or off: nothing to turn here. */
	public void a(boolean enabled) {
	}
}
