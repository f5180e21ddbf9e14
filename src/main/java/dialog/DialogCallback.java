package dialog;

/**
 * What a LoadingDialog button does; the dialog hands itself over. Implementations name their one
 * method onClick, onConfirm, onDismiss, onRequest or onDialogEvent. The dialog calls onClick and
 * each name passes on to the next, so whichever one a callback overrides is the one that runs.
 */
public interface DialogCallback {
	default void onClick(LoadingDialog dialog) {
		onConfirm(dialog);
	}

	default void onConfirm(LoadingDialog dialog) {
		onDismiss(dialog);
	}

	default void onDismiss(LoadingDialog dialog) {
		onRequest(dialog);
	}

	default void onRequest(LoadingDialog dialog) {
		onDialogEvent(dialog);
	}

	default void onDialogEvent(LoadingDialog dialog) {
	}
}
