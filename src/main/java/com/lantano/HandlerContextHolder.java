/*
 * Holds a handler and a context together, in two private fields that nothing here reads.
 */
package com.lantano;

import android.content.Context;
import android.os.Handler;

final class HandlerContextHolder {
	private final Handler handler;
	private final Context context;

	HandlerContextHolder(Handler handler, Context context) {
		super();
		this.handler = handler;
		this.context = context;
	}
	
}
