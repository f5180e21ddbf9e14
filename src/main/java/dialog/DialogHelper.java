package dialog;

import android.content.Context;

/**
 * LoadingDialog under the name the slide menu, splash and detail screens use. create gives the
 * loading box, open the dialog whose content callers replace; both come shown.
 */
public class DialogHelper extends LoadingDialog {
	DialogHelper(Context context) {
		super(context);
	}

	public static DialogHelper create(Context context) {
		DialogHelper dialog = new DialogHelper(context);
		dialog.show();
		return dialog;
	}

	public static DialogHelper open(Context context) {
		return create(context);
	}

	public static LoadingDialog showDialog(Context context, CharSequence message, DialogCallback ok,
			DialogCallback cancel) {
		return ask(context, message, ok, cancel);
	}
}
