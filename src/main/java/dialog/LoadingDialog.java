package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The app's dialog, built in code: a title, a content area and up to three buttons (positive,
 * negative, neutral). A new dialog shows a spinner with a loading text as the content's first
 * child until setMessage turns it into a message, or callers replace the content; a title or a
 * button makes it a dialog of its own, and the loading row goes unless a message took its place.
 * A button hands the dialog to its DialogCallback; a null callback only closes it.
 */
public class LoadingDialog extends Dialog {
	/** Theme for dialogs that hold a list: at least the platform's minimum dialog width. */
	public static final int listStyle = android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth;

	private final TextView titleText;
	private final LinearLayout content;
	private final ProgressBar spinner;
	private final LinearLayout loading;
	private final Button[] buttons = new Button[3];
	/** The message view. The client update writes its download progress here. */
	public TextView url;

	public LoadingDialog(Context context) {
		this(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
	}

	public LoadingDialog(Context context, int style) {
		super(context, style);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setPadding(20, 20, 20, 10);
		titleText = new TextView(context);
		titleText.setTextSize(18);
		titleText.setTypeface(Typeface.DEFAULT_BOLD);
		titleText.setVisibility(View.GONE);
		root.addView(titleText);

		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		loading = new LinearLayout(context);
		loading.setGravity(Gravity.CENTER_VERTICAL);
		spinner = new ProgressBar(context);
		loading.addView(spinner);
		url = new TextView(context);
		url.setPadding(15, 15, 15, 15);
		url.setText("正在加载，请稍候...");
		loading.addView(url);
		content.addView(loading, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout bar = new LinearLayout(context);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new Button(context);
			buttons[i].setVisibility(View.GONE);
			bar.addView(buttons[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		setContentView(root);
	}

	/** A shown dialog with the loading spinner; callers fill or replace its content. */
	public static LoadingDialog create(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.show();
		return dialog;
	}

	public static LoadingDialog build(Context context) {
		return create(context);
	}

	public static LoadingDialog show(Context context) {
		return create(context);
	}

	public static LoadingDialog showLoading(Context context) {
		return create(context);
	}

	public static LoadingDialog show(Context context, CharSequence message) {
		return message(context, message, null, null, false, false);
	}

	public static LoadingDialog show(Context context, CharSequence message, DialogCallback callback) {
		return message(context, message, callback, null, false, false);
	}

	/** @param modal true: the back key does not close it, only its button does. */
	public static LoadingDialog show(Context context, CharSequence message, DialogCallback callback, boolean modal) {
		return message(context, message, callback, null, false, modal);
	}

	public static LoadingDialog show(Context context, CharSequence message, DialogCallback ok, DialogCallback cancel) {
		return message(context, message, ok, cancel, true, false);
	}

	public static LoadingDialog show(Context context, CharSequence message, DialogCallback ok, DialogCallback cancel,
			boolean modal) {
		return message(context, message, ok, cancel, true, modal);
	}

	public static LoadingDialog showMessage(Context context, CharSequence message) {
		return show(context, message);
	}

	public static LoadingDialog showMessage(Context context, CharSequence message, DialogCallback callback) {
		return show(context, message, callback);
	}

	public static LoadingDialog alert(Context context, CharSequence message) {
		return show(context, message);
	}

	public static LoadingDialog alertHtml(Context context, CharSequence message) {
		return show(context, message);
	}

	public static LoadingDialog showError(Context context, CharSequence message) {
		return show(context, message);
	}

	/** OK and cancel; only OK runs the callback. */
	public static LoadingDialog confirm(Context context, CharSequence message, DialogCallback ok) {
		return show(context, message, ok, null);
	}

	public static LoadingDialog showConfirm(Context context, CharSequence message, DialogCallback ok) {
		return show(context, message, ok, null);
	}

	public static LoadingDialog ask(Context context, CharSequence message, DialogCallback ok, DialogCallback cancel) {
		return show(context, message, ok, cancel);
	}

	/**
	 * Network and download callbacks call the message dialogs from their own threads: the dialog
	 * is then built on the main thread later, and null is returned.
	 */
	private static LoadingDialog message(final Context context, final CharSequence message, final DialogCallback ok,
			final DialogCallback cancel, final boolean withCancel, final boolean modal) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					message(context, message, ok, cancel, withCancel, modal);
				}
			});
			return null;
		}
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(message);
		dialog.setPositiveButton("确定", ok, true);
		if (withCancel)
			dialog.setNegativeButton("取消", cancel, true);
		dialog.setCancelable(!modal);
		dialog.show();
		return dialog;
	}

	@Override
	public void setTitle(CharSequence title) {
		titleText.setText(title);
		titleText.setVisibility(View.VISIBLE);
		dropLoading();
	}

	/** The loading row belongs to the loading dialog only: a dialog with a title or buttons shows its message alone. */
	private void dropLoading() {
		if (spinner.getVisibility() == View.VISIBLE)
			loading.setVisibility(View.GONE);
	}

	/** Puts the message in place of the loading text and hides the spinner. */
	public LoadingDialog setMessage(CharSequence message) {
		spinner.setVisibility(View.GONE);
		loading.setVisibility(View.VISIBLE);
		url.setText(message);
		return this;
	}

	public LinearLayout getContentLayout() {
		return content;
	}

	public LinearLayout getContentView() {
		return content;
	}

	public LinearLayout getContainer() {
		return content;
	}

	/**
	 * Shows the button at index which with the text; a click closes the dialog first when dismiss
	 * is true, then runs the callback.
	 */
	private LoadingDialog putButton(int which, CharSequence text, final DialogCallback callback, final boolean dismiss) {
		Button button = buttons[which];
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		dropLoading();
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dismiss)
					dismiss();
				if (callback != null)
					callback.onClick(LoadingDialog.this);
			}
		});
		return this;
	}

	public LoadingDialog setPositiveButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return putButton(0, text, callback, dismiss);
	}

	public LoadingDialog setNegativeButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return putButton(1, text, callback, dismiss);
	}

	/** The third button always closes the dialog. */
	public LoadingDialog setNeutralButton(CharSequence text, DialogCallback callback) {
		return putButton(2, text, callback, true);
	}

	public LoadingDialog setExtraButton(CharSequence text, DialogCallback callback) {
		return setNeutralButton(text, callback);
	}

	public LoadingDialog setLeftButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return setPositiveButton(text, callback, dismiss);
	}

	public LoadingDialog setRightButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return setNegativeButton(text, callback, dismiss);
	}

	public LoadingDialog setButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return setPositiveButton(text, callback, dismiss);
	}

	public LoadingDialog addButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return setPositiveButton(text, callback, dismiss);
	}

	public LoadingDialog addSecondaryButton(CharSequence text, DialogCallback callback, boolean dismiss) {
		return setNegativeButton(text, callback, dismiss);
	}

	public LoadingDialog addButton(CharSequence text, DialogCallback callback) {
		return setNeutralButton(text, callback);
	}
}
