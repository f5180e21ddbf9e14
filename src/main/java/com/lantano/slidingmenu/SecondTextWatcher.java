/*
 * Saves the second share message whenever its field's text changes, passing index 1 to
 * MoreManFragment.saveShareText.
 */
package com.lantano.slidingmenu;

import android.text.Editable;
import android.text.TextWatcher;

final class SecondTextWatcher implements TextWatcher {

	/*
	 * (non-Javadoc)
	 * @see
	 * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 * int, int, int)
	 */
	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence ,
	 * int, int, int)
	 */
	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		// onTextChanged fires on every change, programmatic setText included; 1 is the same index
		// that ShareMsg2ClickListener pairs with shareMsg2Edit.
		MoreManFragment.saveShareText(owner, 1);
	}

	/*
	 * (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(final Editable s) {
	}

	final MoreManFragment owner;

	SecondTextWatcher(final MoreManFragment owner) {
		this.owner = owner;
	}
}
