package com.lantano;

final class TouchState {
	int startX;
	int startY;
	final TaskWebActivity activity;

	private TouchState(TaskWebActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	TouchState(TaskWebActivity activity, byte b) {
		this(activity);
	}
}
