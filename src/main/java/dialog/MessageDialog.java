package dialog;

import android.content.Context;

/**
 * LoadingDialog under the name the exchange and forum screens use.
 */
public class MessageDialog extends LoadingDialog {
	MessageDialog(Context context) {
		super(context);
	}

	public static MessageDialog create(Context context) {
		MessageDialog dialog = new MessageDialog(context);
		dialog.show();
		return dialog;
	}
}
