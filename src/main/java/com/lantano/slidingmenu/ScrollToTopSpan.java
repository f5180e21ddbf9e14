/*
 * A clickable text span that scrolls the fragment's scroll view to the web view's top offset, not
 * to 0.
 */
package com.lantano.slidingmenu;

import android.text.style.ClickableSpan;
import android.view.View;

final class ScrollToTopSpan extends ClickableSpan {

	/*
	 * (non-Javadoc)
	 * @see android.text.style.ClickableSpan#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		owner.scrollView.scrollTo(0, owner.webView.getTop());
	}

	final MoreManFragment owner;

	ScrollToTopSpan(final MoreManFragment owner) {
		this.owner = owner;
	}

}
