package com.lantano.floatwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

/**
 * The small window that floats over other apps while a task is being done: it shows the time
 * left of a task's countdown. A countdown thread (timerThread) sets the text and, at the end,
 * tells listener; cancel stops it. Only one is on screen at a time (AppUtils.config).
 */
public class FloatManager {
	/** The view has been added to the window manager. */
	public boolean started = false;
	public boolean showing = false;
	public boolean counting = false;
	public CompletionCallback listener;
	public Thread timerThread;
	private final Context context;
	private final TextView view;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public FloatManager(Context context) {
		this.context = context.getApplicationContext();
		view = new TextView(this.context);
		view.setBackgroundColor(0xAA000000);
		view.setTextColor(Color.WHITE);
		view.setPadding(12, 6, 12, 6);
	}

	/** Adds the window; it fails quietly where the app may not draw over others. */
	public void showView() {
		if (!started) {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			lp.gravity = Gravity.TOP | Gravity.RIGHT;
			try {
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, lp);
				started = true;
			} catch (RuntimeException e) {
				return;
			}
		}
		view.setVisibility(View.VISIBLE);
		showing = true;
	}

	public void show() {
		showView();
	}

	public void hide() {
		view.setVisibility(View.GONE);
		showing = false;
	}

	public void removeView() {
		cancel();
		if (started) {
			try {
				((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
			} catch (RuntimeException e) {
			}
		}
		started = false;
		showing = false;
	}

	/** Stops the countdown; the listener is not told. */
	public void cancel() {
		counting = false;
		if (timerThread != null)
			timerThread.interrupt();
		timerThread = null;
	}

	/** Any thread may set the text; it is shown from the main thread. */
	public void setText(final CharSequence text) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				view.setText(text);
			}
		});
	}

	/** Leaving while the countdown still runs: the time was too short to count. */
	public void showTimeShortToast() {
		if (counting)
			Toast.makeText(context, Html.fromHtml(AppUtils.yellow("体验时间不足，本次不能获得奖励")), Toast.LENGTH_LONG).show();
		removeView();
	}
}
