package com.lantano.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.Toast;

/**
 * The floating loading box screens show while they wait on the server: a bare spinner over the
 * screen. showMessage floats a short message.
 */
public class FloatView extends Dialog {
	FloatView(Context context) {
		super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
		setContentView(new ProgressBar(context));
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** A shown loading box. */
	public static FloatView create(Context context) {
		FloatView view = new FloatView(context);
		view.show();
		return view;
	}

	/** Callers may be on network threads, so the message is shown from the main thread. */
	public static void showMessage(final Context context, final CharSequence message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_LONG).show();
			}
		});
	}
}
