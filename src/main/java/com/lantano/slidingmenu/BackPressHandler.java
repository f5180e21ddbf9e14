/*
 * Moves the owner's web view back one page on a back press, returning false after going back and
 * true only when it has no earlier page.
 */
package com.lantano.slidingmenu;

final class BackPressHandler implements BackPressHandler2 {

	/*
	 * (non-Javadoc)
	 * @see
	 * com.lantano.slidingmenu.BackPressHandler2#handleBackPress()
	 */
	@Override
	public final boolean handleBackPress() {
		if (this.owner.webView.canGoBack()) {
			this.owner.webView.goBack();
			return false;
		}
		return true;
	}

	final MoreManFragment owner;

	BackPressHandler(final MoreManFragment owner) {
		this.owner = owner;
	}
}
