/*
 * Width and height holder tied to TaskWebActivity; the byte argument is ignored.
 */
package com.lantano;

final class TouchState {
	int width;
	int height;
	final TaskWebActivity activity;

	private TouchState(TaskWebActivity activity) {
		this.activity = activity;
	}

	TouchState(TaskWebActivity activity, byte b) {
		this(activity);
	}
}
