package com.lantano;

import android.content.Context;
import android.os.Handler;

/**
 * The object YizuWebViewActivity exposes to its pages' scripts as "toandroid". It keeps the
 * screen's handler and context for calls made from the page.
 */
final class JsBridge {
	final Handler handler;
	final Context context;

	JsBridge(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}
}
