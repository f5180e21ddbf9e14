package com.lantano.mode;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.lantano.guide.GuideOverlay;

/**
 * Starter mode: the logon reply marks a new user as a starter. While it is on, the main pager's
 * first tab lists the starter tasks and task screens show the guide. An instance belongs to one
 * screen: it makes the guide overlays there, and the main pager's instance is told when the mode
 * ends.
 */
public final class AppMode implements Runnable {
	private static boolean starter = false;
	/** A guide step is on screen. */
	private static boolean active = false;
	private static AppMode listening;

	private final Context context;
	private final Handler handler;
	private final AppModeCallback callback;

	private AppMode(Context context, AppModeCallback callback) {
		this.context = context;
		this.callback = callback;
		this.handler = new Handler();
	}

	public static AppMode create(Context context) {
		return new AppMode(context, null);
	}

	/** Call on the main thread; callback hears when starter mode ends. */
	public static AppMode create(Context context, AppModeCallback callback) {
		listening = new AppMode(context, callback);
		return listening;
	}

	public static void enterStarterMode() {
		starter = true;
	}

	public static void enterNormalMode() {
		boolean was = starter;
		starter = false;
		if (was) {
			restore();
		}
	}

	public static boolean isEnabled() {
		return starter;
	}

	public static boolean isGuideMode() {
		return starter;
	}

	public static boolean isSpecialMode() {
		return starter;
	}

	public static boolean isActive() {
		return active;
	}

	public static void start() {
		active = true;
	}

	public static void stop() {
		active = false;
	}

	/** Leaves starter mode, e.g. when no starter task is left. */
	public static void reset() {
		starter = false;
		active = false;
	}

	/** Has the main pager show its normal list again. */
	public static void restore() {
		if (listening != null) {
			listening.handler.post(listening);
		}
	}

	@Override
	public void run() {
		callback.onRefresh();
	}

	/** A new guide step over this instance's screen. */
	public GuideOverlay createOverlay() {
		active = true;
		return new GuideOverlay((Activity) context);
	}
}
