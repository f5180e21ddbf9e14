/*
 * Click listener that opens UnderlingsActivity, building the intent from the owning fragment's
 * context and starting it through that fragment.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.view.View;

import com.lantano.UnderlingsActivity;

final class OpenUnderlingsListener implements View.OnClickListener {
	final MoreManFragment owner;

	OpenUnderlingsListener(MoreManFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View v) {
		owner.startActivity(new Intent(owner.context,
				UnderlingsActivity.class));
	}
}
