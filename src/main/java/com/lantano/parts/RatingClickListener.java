/*
 * Reads the clicked star's tag as an integer rating, stores it on CommentView and redraws the
 * stars; the tag must hold an integer string.
 */
package com.lantano.parts;

import android.view.View;

final class RatingClickListener implements View.OnClickListener {

	final CommentView owner;

	RatingClickListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View v) {
		owner.rating = Integer.parseInt(v.getTag().toString());
		CommentView.updateRatingStars(owner);
	}
}
